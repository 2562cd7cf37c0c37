package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.LocationStrings;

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
        super.setArguments(args);

        // Either value may be null; onCreateDialog() tolerates a null favorite but iterates
        // mLocations unconditionally.
        args.putParcelable(KEY_FAVORITE_LOCATION, favoriteLocation);
        args.putParcelableArrayList(KEY_LOCATIONS, locations);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            mFavoriteLocation = getArguments().getParcelable(KEY_FAVORITE_LOCATION);
            mLocations = getArguments().getParcelableArrayList(KEY_LOCATIONS);
        } else {
            // Without arguments the dialog is not shown and only the fragment remains.
            setShowsDialog(false);
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int defaultLocation = -1;
        final ArrayList<String> locationNames = new ArrayList<String>();
        final ArrayList<Location> shownLocations = new ArrayList<Location>();
        // Nameless locations are left out; mLocations then holds the rows shown, by position.
        for (final Location location : mLocations) {
            // Leave out locations without a display name.
            if (!TextUtils.isEmpty(LocationStrings.getDisplayName(location, getActivity()))) {
                locationNames.add(LocationStrings.getDisplayName(location, getActivity()));
                shownLocations.add(location);
            }
        }
        mLocations = shownLocations;
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice, locationNames);

        if (null != mFavoriteLocation
                && !TextUtils.isEmpty(LocationStrings.getDisplayName(mFavoriteLocation,
                        getActivity()))) {
            for (final Location location : mLocations) {
                // The index is the row shown; the last equal location wins.
                defaultLocation = location.equals(mFavoriteLocation) ? mLocations.indexOf(location)
                        : defaultLocation;
            }
        }

        // -1 shows the list with no row checked.
        builder.setSingleChoiceItems(adapter, defaultLocation,
                new FavoriteLocationClickListener(this, (byte) 0));

        builder.setTitle(getString(StringIds.levelup_favorite_location_picker_dialog_title));

        return builder.create();
    }

    /**
     * @param location the location selected.
     */
    public abstract void onLocationSelected(final Location location);
}
