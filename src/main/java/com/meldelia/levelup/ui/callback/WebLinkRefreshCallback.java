package com.meldelia.levelup.ui.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.core.storage.provider.WebLinksTable;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Replaces the stored {@link WebLink} list of a location with the one of the response. The links
 * reach the screen through its loader; a failed refresh leaves the stored ones and is not shown.
 */
public final class WebLinkRefreshCallback
        extends AbstractParcelableLevelUpWorkerCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<WebLinkRefreshCallback> CREATOR =
            createCreator(WebLinkRefreshCallback.class);

    /**
     * The id of the location whose links are refreshed.
     */
    private final long locationId;

    /**
     * Constructor.
     *
     * @param locationId the id of the location whose links are refreshed.
     */
    public WebLinkRefreshCallback(final long locationId) {
        super();
        this.locationId = locationId;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public WebLinkRefreshCallback(@NonNull final Parcel in) {
        super(in);
        // Read after the superclass's fields, matching the write order below.
        locationId = in.readLong();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(locationId);
    }

    @Nullable
    @Override
    public Parcelable parseInBackground(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {
        // A non-OK status fails before anything is parsed or deleted, so the stored links stay.
        if (ResponseStatus.OK != response.status) {
            throw new LevelUpResponseException(response, null);
        }

        try {
            final ContentResolver resolver = context.getContentResolver();
            final Uri webLinksUri = WebLinksTable.getContentUri(context);
            // Parsed before anything is deleted, so a bad body keeps the stored links.
            final JSONArray webLinks = new JSONArray(response.body);

            // Only this location's links are removed; links of other locations stay.
            resolver.delete(webLinksUri, "location_id=?",
                    new String[] { String.valueOf(locationId) });
            // Each row is written with this callback's location id, which is the value the delete
            // above matches on.
            for (final WebLink webLink : new GsonModelFactory<WebLink>(
                    "web_link", WebLink.class, true).fromList(webLinks)) {
                resolver.insert(webLinksUri, WebLinksTable.toContentValues(webLink, locationId));
            }
        } catch (final JSONException | JsonParseException e) {
            // JSON and Gson parse errors both become an ERROR_PARSING response, with the original
            // exception kept as the cause.
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        }

        return null;
    }

    /**
     * Does nothing: the stored links reach the screen through its loader.
     *
     * @param activity the activity hosting the worker.
     * @param response the response.
     * @param result always {@code null}.
     * @param isCached true if links were stored before the refresh.
     */
    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final Parcelable result,
            final boolean isCached) {
        // no-op.
    }
}
