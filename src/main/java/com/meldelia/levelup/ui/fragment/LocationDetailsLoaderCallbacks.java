/*
 * Loads a single location by the id stored in the fragment's arguments and fills the details view
 * with it. onCreateLoader builds a LocationLoader selecting "id = ?" with that id. onLoadFinished
 * writes the name, address lines, phone and hours into their text views, passes the coordinates to
 * showLocation, wires both action buttons and makes the content visible. Each callback asserts
 * that the loader id is the fragment's loaderId.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.cursor.LocationLoader;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.Locale;

final class LocationDetailsLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    final AbstractLocationDetailsFragment fragment;

    private LocationDetailsLoaderCallbacks(AbstractLocationDetailsFragment abstractLocationDetailsFragment) {
        this.fragment = abstractLocationDetailsFragment;
    }

    @Override
    public final android.support.v4.content.Loader<Location> onCreateLoader(int i, Bundle bundle) {
        // Only the fragment's single loader id is handled; any other id fails fast.
        if (AbstractLocationDetailsFragment.loaderId != i) {
            throw new AssertionError();
        }
        // The id is read from the arguments as a long and passed as text, e.g. 42 becomes the
        // selection argument "42".
        return new LocationLoader(FormatUtils.checkNotNull(this.fragment.getActivity()), String.format(Locale.US, "%s = ?", new Object[]{"id"}), new String[]{Long.toString(this.fragment.getArguments().getLong(AbstractLocationDetailsFragment.locationIdKey))});
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object obj) {
        int id = loader.getId();
        Location location = (Location) obj;
        if (AbstractLocationDetailsFragment.loaderId != id) {
            throw new AssertionError();
        }
        AbstractLocationDetailsFragment abstractLocationDetailsFragment = this.fragment;
        // A null location is skipped entirely, so fields, map and buttons keep whatever state they
        // had.
        if (location != null) {
            View view = abstractLocationDetailsFragment.getView();
            Context context = abstractLocationDetailsFragment.getActivity();
            TextView nameView = (TextView) ViewFinder.findView(view, ViewIds.levelup_location_name);
            TextView address1View = (TextView) view.findViewById(ViewIds.levelup_location_address1);
            String name = location.getName();
            // With no name, the street address moves into the name line and the first address line
            // is hidden.
            if (TextUtils.isEmpty(name)) {
                nameView.setText(location.getStreetAddress());
                address1View.setVisibility(View.GONE);
            } else {
                nameView.setText(name);
                address1View.setVisibility(View.VISIBLE);
                address1View.setText(location.getStreetAddress());
            }
            TextView address2View = (TextView) view.findViewById(ViewIds.levelup_location_address2);
            String extendedAddress = location.getExtendedAddress();
            if (TextUtils.isEmpty(extendedAddress)) {
                // A null or empty extended address hides the second address line instead of
                // showing it blank.
                address2View.setVisibility(View.GONE);
            } else {
                address2View.setText(extendedAddress);
                address2View.setVisibility(View.VISIBLE);
            }
            ((TextView) view.findViewById(ViewIds.levelup_location_address3)).setText(context.getString(StringIds.levelup_locations_details_address2_format, new Object[]{location.getLocality(), location.getRegion(), location.getPostalCode()}));
            ((TextView) view.findViewById(ViewIds.levelup_location_phone)).setText(location.getPhone());
            // The hours text is set even when empty, but the view is shown only when that text is
            // non-empty.
            TextView hoursView = (TextView) view.findViewById(ViewIds.levelup_location_hours);
            String hours = location.getHours();
            hoursView.setText(hours);
            hoursView.setVisibility(!TextUtils.isEmpty(hours) ? View.VISIBLE : View.GONE);
            abstractLocationDetailsFragment.showLocation(location.getLatitude(), location.getLongitude());
            // One listener serves both buttons and tells them apart by view id: button1 opens a
            // labelled point, button2 a plain one.
            LocationDetailsActionListener locationDetailsActionListener = new LocationDetailsActionListener(abstractLocationDetailsFragment, location);
            abstractLocationDetailsFragment.getView().findViewById(android.R.id.button1).setOnClickListener(locationDetailsActionListener);
            abstractLocationDetailsFragment.getView().findViewById(android.R.id.button2).setOnClickListener(locationDetailsActionListener);
            // Content is made visible only after every field and both listeners are in place.
            abstractLocationDetailsFragment.setContentVisible(true);
        }
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader) {
        // Reset releases nothing; only the loader id is checked.
        if (AbstractLocationDetailsFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

    /**
     * Package-level constructor that delegates to the private one.
     */
    LocationDetailsLoaderCallbacks(AbstractLocationDetailsFragment abstractLocationDetailsFragment, byte b) {
        this(abstractLocationDetailsFragment);
    }
}
