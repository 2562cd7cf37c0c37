package com.meldelia.levelup.ui.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.factory.json.AccessTokenJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.OauthsTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for a login request: the {@link AccessToken} of the response replaces the stored one,
 * which logs the user in, and then {@link #onLoginSuccess(FragmentActivity)} is called.
 */
public abstract class AbstractLoginSubmitCallback
        extends AbstractSubmitRequestCallback<AccessToken> {

    /**
     * Constructor.
     */
    public AbstractLoginSubmitCallback() {
        super();
    }

    /**
     * Constructor for {@link android.os.Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractLoginSubmitCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Called on the main thread once the user is logged in.
     *
     * @param activity the activity hosting the worker.
     */
    protected abstract void onLoginSuccess(@NonNull final FragmentActivity activity);

    /**
     * Runs on a background thread. A JSONException here is turned into an ERROR_PARSING response
     * by parseInBackground.
     */
    @Nullable
    @Override
    protected final AccessToken parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // The body is parsed before anything is deleted, so a body that is not JSON leaves the
        // stored token in place.
        final AccessToken accessToken =
                new AccessTokenJsonFactory().from(new JSONObject(response.body));

        // Only one user is logged in at a time, so the new token replaces any stored one.
        final ContentResolver resolver = context.getContentResolver();
        final Uri oauthsUri = OauthsTable.getContentUri(context);
        // The delete comes before the insert so that the table ends up holding only the new
        // token's row.
        resolver.delete(oauthsUri, null, null);
        resolver.insert(oauthsUri, OauthsTable.toContentValues(accessToken));

        return accessToken;
    }

    @Override
    protected final void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final AccessToken data) {
        // The token was already stored in parseResponse, so only the activity is passed on.
        onLoginSuccess(activity);
    }
}
