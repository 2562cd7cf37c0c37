package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.meldelia.levelup.core.d.ClassKeyFactory;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.StringIds2;
import com.meldelia.levelup.ui.f.LocationStrings;

import java.util.ArrayList;

/**
 * Code fragment for picking favorite locations.
 */
public abstract class AbstractFavoriteLocationPickerDialogFragment extends DialogFragment {

    /**
     * Argument key for favorite location.
     */
    private static final String KEY_FAVORITE_LOCATION = ClassKeyFactory.getKey(
            AbstractFavoriteLocationPickerDialogFragment.class, "mFavoriteLocation");

    /**
     * Argument key for location list.
     */
    private static final String KEY_LOCATIONS = ClassKeyFactory.getKey(
            AbstractFavoriteLocationPickerDialogFragment.class, "mLocations");

    /**
     * The default favorite location.
     */
    private Location mFavoriteLocation;

    /**
     * The list of locations.
     */
    ArrayList<Location> mLocations;

    /**
     * Sets the fragment arguments and puts the locations in them.
     *
     * @param args The bundle of arguments to provide to the fragment.
     * @param favoriteLocation favorite location.
     * @param locations purchase locations.
     */
    public final void setArguments(final Bundle args,
            final Location favoriteLocation,
            final ArrayList<Location> locations) {
        super.e(args);

        // Either value may be null; b() tolerates a null favorite but iterates mLocations
        // unconditionally.
        args.putParcelable(KEY_FAVORITE_LOCATION, favoriteLocation);
        args.putParcelableArrayList(KEY_LOCATIONS, locations);
    }

    @Override
    public final void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (null != r_2) {
            mFavoriteLocation = r_2.getParcelable(KEY_FAVORITE_LOCATION);
            mLocations = r_2.getParcelableArrayList(KEY_LOCATIONS);
        } else {
            // Without arguments the dialog is not shown and only the fragment remains.
            a(false);
        }
    }

    @Override
    public final Dialog b() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(D);
        int defaultLocation = -1;
        final ArrayList<String> locationNames = new ArrayList<String>();
        // Nameless locations are left out, so adapter positions can differ from indices in
        // mLocations.
        for (final Location location : mLocations) {
            // Leave out locations without a display name.
            if (!TextUtils.isEmpty(LocationStrings.getDisplayName(location, D))) {
                locationNames.add(LocationStrings.getDisplayName(location, D));
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(D,
                android.R.layout.simple_list_item_single_choice, locationNames);

        if (null != mFavoriteLocation
                && !TextUtils.isEmpty(LocationStrings.getDisplayName(mFavoriteLocation,
                        D))) {
            for (final Location location : mLocations) {
                // The index comes from mLocations, not from the filtered names, so it only matches
                // the displayed row when no earlier location was skipped; the last equal location
                // wins.
                defaultLocation = location.equals(mFavoriteLocation) ? mLocations.indexOf(location)
                        : defaultLocation;
            }
        }

        // -1 shows the list with no row checked.
        builder.setSingleChoiceItems(adapter, defaultLocation,
                new FavoriteLocationClickListener(this, (byte) 0));

        builder.setTitle(b(StringIds2.levelup_favorite_location_picker_dialog_title));

        return builder.create();
    }

    /**
     * @param location the location selected.
     */
    public abstract void onLocationSelected(final Location location);
}
