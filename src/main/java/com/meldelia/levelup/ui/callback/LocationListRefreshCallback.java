package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.LocationList;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Date;
import java.util.List;

/**
 * Stores a list of locations in {@link LocationColumns}, keyed by their web service id. When a
 * refresh time is given, each location is stored with it and the locations last refreshed before
 * it are deleted, so that locations the server no longer lists disappear.
 */
public final class LocationListRefreshCallback
        extends AbstractParcelableLevelUpWorkerCallback<LocationList> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<LocationListRefreshCallback> CREATOR =
            createCreator(LocationListRefreshCallback.class);

    /**
     * The time of this refresh, or {@code null} to store locations without one.
     */
    @Nullable
    private final Date refreshTime;

    /**
     * Constructor for a refresh that stores locations without a refresh time and deletes none.
     */
    public LocationListRefreshCallback() {
        // The cast picks the Date constructor; a bare null would be ambiguous with the Parcel one.
        this((Date) null);
    }

    /**
     * Constructor.
     *
     * @param refreshTime the time of this refresh, or {@code null}.
     */
    public LocationListRefreshCallback(@Nullable final Date refreshTime) {
        super();
        this.refreshTime = refreshTime;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public LocationListRefreshCallback(@NonNull final Parcel in) {
        super(in);
        // Read right after the superclass fields, in the same order writeToParcel writes them.
        refreshTime = (Date) in.readSerializable();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(refreshTime);
    }

    @Nullable
    @Override
    public LocationList parseInBackground(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {
        // PROCESSING is accepted as well as OK; any other status is thrown unchanged and nothing
        // is stored or deleted.
        if (ResponseStatus.OK != response.status && ResponseStatus.PROCESSING != response.status) {
            throw new LevelUpResponseException(response, null);
        }

        // A page past the last one has no body.
        if (TextUtils.isEmpty(response.body)) {
            // Returning here also skips the delete, so an empty page never removes locations even
            // when a refresh time is set.
            return null;
        }

        final List<Location> locations;
        try {
            // The whole list is parsed before the first upsert, so a bad body stores none of its
            // locations.
            locations = new GsonModelFactory<Location>("location", Location.class, true)
                    .fromList(new JSONArray(response.body));
        } catch (final JSONException | JsonParseException e) {
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        }

        final Uri locationsUri = LocationColumns.getContentUri(context);
        for (final Location location : locations) {
            // With a null refreshTime the location is stored without a refresh time, and the
            // delete below does not run.
            ProviderUtils.upsertByColumn(context, locationsUri,
                    LocationColumns.toContentValues(location, refreshTime), "id");
        }

        // Runs after the upserts, so the locations just stored carry refreshTime and are not
        // deleted. Every page of one refresh needs the same refreshTime; a later time would delete
        // the locations stored by earlier pages.
        if (null != refreshTime) {
            LocationColumns.deleteUpdatedBefore(context, locationsUri, refreshTime);
        }

        // Holds only this page's locations, not all that are stored.
        return new LocationList(locations);
    }

    /**
     * Does nothing: the stored locations reach the screens through their loaders.
     *
     * @param activity the activity hosting the worker.
     * @param response the response.
     * @param result the parsed locations.
     * @param isCached true if locations were stored before the refresh.
     */
    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final LocationList result,
            final boolean isCached) {
        // no-op.
    }
}
