package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.LocationStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AbstractUserInfoFragment} with a favorite location, picked from the app's locations in the
 * {@code locations} table. The picked location is sent with the other fields as {@code favorite_location_id}.
 * The layout must also contain {@link ViewIds#levelup_user_favorite_location}.
 */
public abstract class AbstractUserInfoFavoriteLocationFragment extends AbstractUserInfoFragment {

    /**
     * The loader id of the locations.
     */
    private static final int LOCATIONS_LOADER_ID = IdGenerator.nextId();

    /**
     * Saved state key for {@link #favoriteLocation}.
     */
    private static final String KEY_FAVORITE_LOCATION = ClassKeyFactory.getStateKey(
            AbstractUserInfoFavoriteLocationFragment.class, "favoriteLocation"); //$NON-NLS-1$

    /**
     * The picked favorite location, or null if none has been picked.
     */
    @Nullable
    private Location favoriteLocation;

    /**
     * The stored user's favorite location ID, until it is found among the loaded locations.
     */
    @Nullable
    private Long storedFavoriteLocationId;

    /**
     * The locations to pick from; empty until they are loaded.
     */
    @NonNull
    private ArrayList<Location> locations = new ArrayList<Location>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // A restored pick stays non-null, so populateFields keeps it rather than the stored
            // user's favorite.
            favoriteLocation = savedInstanceState.getParcelable(KEY_FAVORITE_LOCATION);
        }

        // The locations and the stored user load separately and may arrive in either order. Both
        // setLocations and populateFields therefore try the match.
        getLoaderManager().initLoader(LOCATIONS_LOADER_ID, null, new FavoriteLocationsLoaderCallbacks(this));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(ViewIds.levelup_user_favorite_location).setOnClickListener(
                new FavoriteLocationClickListener(this));
        // This shows the name of a restored pick once the view is recreated.
        updateFavoriteLocationView();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_FAVORITE_LOCATION, favoriteLocation);
    }

    /**
     * @param data the locations to pick from.
     */
    /* package */void setLocations(@NonNull final List<Location> data) {
        // The data is copied into a new list, so the picker's choices are this copy.
        locations = new ArrayList<Location>(data);
        selectStoredFavoriteLocation();
    }

    /**
     * Fills the fields and, unless one has been picked, the favorite location from the stored
     * user.
     *
     * @param user the stored user.
     */
    @Override
    /* package */void populateFields(@NonNull final User user) {
        super.populateFields(user);

        if (null == favoriteLocation) {
            // This runs even when the base class skipped filling, so a later user load can still
            // set the favorite while none is picked. An ID with no matching location is kept and
            // never shown.
            storedFavoriteLocationId = user.getFavoriteLocationId();
            selectStoredFavoriteLocation();
        }
    }

    /**
     * Shows the stored user's favorite location once it is among the loaded locations.
     */
    private void selectStoredFavoriteLocation() {
        for (final Location location : locations) {
            // Clearing the ID on a match stops a later load of the locations from overwriting a
            // location picked since.
            if (null != storedFavoriteLocationId
                    && storedFavoriteLocationId.longValue() == location.getId()) {
                storedFavoriteLocationId = null;
                onFavoriteLocationSelected(location);
            }
        }
    }

    /**
     * Shows the favorite location picker.
     */
    /* package */void onFavoriteClicked() {
        final String tag = AbstractUserInfoFavoriteLocationFragment$FavoriteLocationPickerDialogFragment.class
                .getName();
        if (null == getChildFragmentManager().findFragmentByTag(tag)) {
            final AbstractUserInfoFavoriteLocationFragment$FavoriteLocationPickerDialogFragment dialog =
                    new AbstractUserInfoFavoriteLocationFragment$FavoriteLocationPickerDialogFragment();
            // The picker gets the current pick and the loaded list. Before the locations load,
            // that list is empty.
            dialog.setArguments(new Bundle(), favoriteLocation, locations);
            dialog.show(getChildFragmentManager(), tag);
        }
    }

    /**
     * Called by the favorite location picker.
     *
     * @param location the picked location.
     */
    /* package */void onFavoriteLocationSelected(@NonNull final Location location) {
        favoriteLocation = location;
        updateFavoriteLocationView();
    }

    @Override
    /* package */void putUserFields(@NonNull final JsonObject user) {
        super.putUserFields(user);

        if (null != favoriteLocation) {
            // With no favorite set, the field is left out of the request.
            user.addProperty("favorite_location_id", Long.valueOf(favoriteLocation.getId())); //$NON-NLS-1$
        }
    }

    /**
     * Shows the name of the favorite location in its field.
     */
    private void updateFavoriteLocationView() {
        final View view = getView();
        if (null != view) {
            final TextView favoriteView = (TextView) view.findViewById(ViewIds.levelup_user_favorite_location);
            if (null == favoriteLocation) {
                favoriteView.setText(null);
            } else {
                favoriteView.setText(LocationStrings.getDisplayName(favoriteLocation, getActivity()));
            }
        }
    }
}
