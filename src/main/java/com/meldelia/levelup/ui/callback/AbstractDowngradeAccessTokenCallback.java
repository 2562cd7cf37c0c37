package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.factory.json.AccessTokenJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a base implementation of an {@link AbstractRetryingRefreshCallback} that will downgrade a
 * user's {@link com.meldelia.levelup.core.model.AccessToken} to only a client.
 */
public abstract class AbstractDowngradeAccessTokenCallback extends AbstractRetryingRefreshCallback {

    /**
     * Required constructor for calling RequestCallback.
     *
     * @param request The request to perform via {@link AbstractRetryingRefreshCallback}.
     * @param tag The tag to use for these callbacks.
     */
    public AbstractDowngradeAccessTokenCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Required constructor for calling RequestCallback.
     *
     * @param in The incoming parcel.
     */
    public AbstractDowngradeAccessTokenCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Parse a downgraded {@link com.meldelia.levelup.core.model.AccessToken} from a
     * {@link LevelUpResponse}, injecting a {@code user_id} of {@code 0} into the JSON.
     *
     * @param context Context to use. This is unused.
     * @param response the {@link LevelUpResponse}.
     * @return The {@link com.meldelia.levelup.core.model.AccessToken} from the response with an {@code
     *         user_id} of {@code 0}.
     * @throws LevelUpResponseException JSON parse error.
     */
    @NonNull
    private static AccessToken parseAccessToken(@SuppressWarnings("unused") @NonNull
            final Context context, @NonNull final LevelUpResponse response)
            throws LevelUpResponseException, JSONException {

        final JSONObject jsonObject = new JSONObject(response.body);
        // A missing access_token object throws JSONException instead of producing a partial token.
        final JSONObject accessTokenSubObject = jsonObject.getJSONObject("access_token");

        // Forcefully erase the user ID.
        accessTokenSubObject.put("user_id", 0);

        // The whole object, not the sub-object, is parsed, so the factory sees the changed
        // user_id.
        return new AccessTokenJsonFactory().from(jsonObject);
    }

    /**
     * An client-only access token was downgraded.
     *
     * @param fragment The fragment to use.
     * @param accessToken The new {@link AccessToken}.
     */
    protected abstract void onAccessTokenDowngraded(@NonNull final FragmentActivity fragment,
            @NonNull final AccessToken accessToken);

    @Nullable
    @Override
    protected final Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException, JSONException {

        return parseAccessToken(context, response);
    }

    @Override
    protected final void onParsedResponse(@NonNull final FragmentActivity fragment,
            @Nullable final Parcelable data) {

        final AccessToken token = (AccessToken) data;

        if (null != token) {
            onAccessTokenDowngraded(fragment, token);
        }
    }
}
