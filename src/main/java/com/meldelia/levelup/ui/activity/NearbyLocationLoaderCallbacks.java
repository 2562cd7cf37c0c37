/*
 * Reacts to the user's location once UserLocationLoader delivers it to an
 * AbstractLocationListActivity. With a location it removes any location error dialog, passes
 * latitude and longitude to the nearby-locations fragment, stores the location on the activity,
 * and posts the drawer-shadow runnable. Without one it shows the error dialog once. Fragments are
 * found by class-name tags, so adding and removing them both use the same tag.
 */
package com.meldelia.levelup.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.location.UserLocationLoader;

/**
 * Updates the view for an {@link AbstractLocationListActivity} when the current location is loaded.
 */
final class NearbyLocationLoaderCallbacks implements LoaderManager.LoaderCallbacks<Location> {

    /**
     * The activity.
     */
    final AbstractLocationListActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loader
     */
    NearbyLocationLoaderCallbacks(@NonNull final AbstractLocationListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onLoadFinished(@NonNull final android.support.v4.content.Loader<Location> loader, final Location location) {
        // A null location means none could be found, which leads to the error branch below.
        if (location != null) {
            /*
             * Remove the error dialog, if it's on screen.
             */
            final AbstractLocationListActivity$LocationErrorDialogFragment messageFragment =
                    (AbstractLocationListActivity$LocationErrorDialogFragment) mActivity.getSupportFragmentManager()
                            .findFragmentByTag(AbstractLocationListActivity$LocationErrorDialogFragment.class
                                    .getName());
            // The dialog is removed only if it is currently added under its class-name tag.
            if (null != messageFragment) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, where a plain commit would throw.
                mActivity.getSupportFragmentManager().beginTransaction().remove(messageFragment).commitAllowingStateLoss();
            }

            /*
             * Update the nearby venue fragment location.
             */
            final AbstractNearbyLocationsListFragment nearbyFragment =
                    (AbstractNearbyLocationsListFragment) mActivity.getSupportFragmentManager()
                            .findFragmentByTag(AbstractNearbyLocationsListFragment.class.getName());
            // A missing nearby fragment is skipped; the location is still stored on the activity
            // below.
            if (nearbyFragment != null) {
                nearbyFragment.setLocation(location.getLatitude(), location.getLongitude());
            }

            // Stored after the fragments are updated, so the activity keeps the latest fix.
            mActivity.location = location;

            // Posting the runnable through the activity handler runs it on a later message loop
            // pass, not during this callback; a null runnable is skipped.
            final Runnable removeOverlay = mActivity.getNavigationDrawerShadow();
            if (null != removeOverlay) {
                mActivity.mHandler.post(removeOverlay);
            }

        } else {
            // The tag lookup prevents adding a second error dialog when the load reports no
            // location more than once.
            if (mActivity.getSupportFragmentManager()
                    .findFragmentByTag(AbstractLocationListActivity$LocationErrorDialogFragment.class
                            .getName()) == null) {
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(
                                new AbstractLocationListActivity$LocationErrorDialogFragment(),
                                AbstractLocationListActivity$LocationErrorDialogFragment.class
                                        .getName()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public android.support.v4.content.Loader<Location> onCreateLoader(final int loaderId, final Bundle args) {
        // Every loader id gets the same location loader, built on the application context.
        return new UserLocationLoader(mActivity.getApplicationContext());
    }

    @Override
    public void onLoaderReset(@NonNull final android.support.v4.content.Loader<Location> loader) {
    }
}
