package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Implements basic nearby location list logic.
 */
public abstract class AbstractNearbyLocationsListFragment extends AbstractLocationsBaseListFragment {

    /**
     * The key used to save the latitude.
     */
    private static final String KEY_LATITUDE =
            ClassKeyFactory.getStateKey(AbstractNearbyLocationsListFragment.class, "mLatitude"); //$NON-NLS-1$

    /**
     * The key used to save the longitude.
     */
    private static final String KEY_LONGITUDE =
            ClassKeyFactory.getStateKey(AbstractNearbyLocationsListFragment.class, "mLongitude"); //$NON-NLS-1$

    /**
     * The key used to save the loading footer's visibility.
     */
    private static final String KEY_LOADING_FOOTER_VISIBILITY =
            ClassKeyFactory.getStateKey(AbstractNearbyLocationsListFragment.class,
                    "mLoadingFooterVisibility"); //$NON-NLS-1$

    /**
     * The starting limit.
     */
    private static final int STARTING_LIMIT = 100;

    /**
     * The current latitude.
     */
    protected Double mLatitude;

    /**
     * The current longitude.
     */
    protected Double mLongitude;

    /**
     * The loader callback object.
     */
    protected ProximateLocationsListLoaderCallbacks mLoaderCallbacks;

    /**
     * The loader UI at the bottom of the list.
     */
    protected View mLoadingFooter;

    /**
     * The current limit.
     */
    private int mLimit = STARTING_LIMIT;

    /**
     * The visibility of the loading footer.
     */
    protected int mLoadingFooterVisibility = View.VISIBLE;

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Reapplies the saved footer visibility, but only once mLoadingFooter has been set; before
        // that the call is skipped.
        if (mLoadingFooter != null) {
            mLoadingFooter.setVisibility(mLoadingFooterVisibility);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Coordinates are restored only when they were saved, so an unset latitude or longitude
        // stays null and loadLocations keeps returning early.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(KEY_LATITUDE)) {
                mLatitude = savedInstanceState.getDouble(KEY_LATITUDE);
            }

            if (savedInstanceState.containsKey(KEY_LONGITUDE)) {
                mLongitude = savedInstanceState.getDouble(KEY_LONGITUDE);
            }

            // A missing key gives 0, which equals View.VISIBLE, the same as the field's starting
            // value.
            mLoadingFooterVisibility = savedInstanceState.getInt(KEY_LOADING_FOOTER_VISIBILITY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_locations_list, container, false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Null coordinates are left out of the bundle so that on restore the containsKey checks
        // keep them null.
        if (null != mLatitude) {
            outState.putDouble(KEY_LATITUDE, mLatitude);
        }

        if (null != mLongitude) {
            outState.putSerializable(KEY_LONGITUDE, mLongitude);
        }

        outState.putInt(KEY_LOADING_FOOTER_VISIBILITY, mLoadingFooterVisibility);
    }

    @Override
    public final int getEmptyMessageId() {
        return mLimit;
    }

    @Override
    public void showEmptyView() {
        // Kept in the field as well as on the view, so the hidden state is written to the saved
        // bundle and reapplied after recreation.
        mLoadingFooterVisibility = View.GONE;
        mLoadingFooter.setVisibility(mLoadingFooterVisibility);
    }

    /**
     * Increases the limit and loads more locations if the specified list count exceeds the
     * current limit.
     * 
     * @param listCount the list count
     */
    public void expandLimit(final int listCount) {
        // The limit grows in steps of STARTING_LIMIT. At limit 100, a count of 101 raises it to
        // 200 and reloads; a count of exactly 100 changes nothing.
        if (listCount > mLimit) {
            mLimit += STARTING_LIMIT;
            loadLocations();
        }
    }

    /**
     * Loads the locations for the specified latitude and longitude.
     * 
     * @param latitude The latitude.
     * @param longitude The longitude.
     */
    public final void setLocation(final double latitude, final double longitude) {
        if ((mLatitude == null || mLatitude != latitude)
                || (mLongitude == null || mLongitude != longitude)) {
            mLatitude = Double.valueOf(latitude);
            mLongitude = Double.valueOf(longitude);

            loadLocations();
        }
    }

    /**
     * Shows or hides the empty view, then shows the content.
     * 
     * @param shown whether the empty view should be visible.
     */
    public final void setEmptyVisible(final boolean shown) {
        final View view = ViewFinder.findView(getView(), android.R.id.empty);

        // Only the empty view changes here; the content is made visible in both cases.
        if (shown) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        setContentVisible(true);
    }

    /**
     * Attempts to load the locations.
     */
    protected void loadLocations() {
        // Nothing is requested until both coordinates are known, from setLocation or from restored
        // state.
        if (mLatitude == null || mLongitude == null) {
            return;
        }

        final Bundle arguments = new Bundle(4);
        arguments.putDouble("latitude", mLatitude); //$NON-NLS-1$
        arguments.putDouble("longitude", mLongitude); //$NON-NLS-1$

        // Every request uses the same ProximateLocationsListLoaderCallbacks.LOADER_ID with the
        // current coordinates.
        getLoaderManager().restartLoader(ProximateLocationsListLoaderCallbacks.LOADER_ID,
                arguments, mLoaderCallbacks);
    }
}
