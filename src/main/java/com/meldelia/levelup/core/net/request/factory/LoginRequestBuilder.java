package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestParamUtils;

/**
 * Builds the login request, which exchanges the user's e-mail address and password for an access
 * token; also configures the requests on access tokens (such as
 * {@code POST v15/access_tokens/downgrades}).
 */
public final class LoginRequestBuilder extends RequestConfig {

    /**
     * A configuration for requests sent without an access token, such as the login.
     *
     * @param context the context the request is built with.
     */
    public LoginRequestBuilder(@NonNull final Context context) {
        // Login must go out without a token, since it is what obtains one.
        super(context);
    }

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public LoginRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code POST v15/access_tokens} with the body
     * {@code {"access_token": {"username": <email>, "password": <password>}, "api_key": <key>}}.
     *
     * @param email the user's e-mail address.
     * @param password the user's password, exactly as typed.
     * @return the request.
     */
    @NonNull
    public AbstractRequest buildLoginRequest(@NonNull final String email,
            @NonNull final String password) {
        final JsonObject accessToken = new JsonObject();
        // The e-mail address is sent under "username", which is the key the access token body
        // uses.
        accessToken.addProperty("username", email);
        // The password goes into the body unmodified, without trimming, so it must match exactly
        // as typed.
        accessToken.addProperty("password", password);

        final JsonObject root = new JsonObject();
        // The credentials sit under "access_token"; the standard parameters such as the API key go
        // at the top level beside it.
        root.add("access_token", accessToken);
        // addStandardParams writes into root directly, which is how "api_key" ends up beside
        // "access_token" in the body.
        RequestParamUtils.addStandardParams(context, root);

        // Built with the one-argument constructor, the retriever is null and no token is sent.
        return new LevelUpRequest(context, HttpMethod.POST, "v15", "access_tokens", null,
                new JsonElementRequestBody(root), accessTokenRetriever);
    }
}
