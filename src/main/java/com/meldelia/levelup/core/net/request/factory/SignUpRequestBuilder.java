package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestParamUtils;
import com.meldelia.levelup.core.net.request.builder.UserRequestBuilder;

/**
 * Builds the requests on the user: creating the user (sign-up) and fetching the user.
 */
public final class SignUpRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none (sign-up
     *            is sent without one).
     */
    public SignUpRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * Builds the request for the user the access token belongs to; see
     * {@link UserRequestBuilder#build()}.
     *
     * @return the request.
     */
    @NonNull
    public AbstractRequest build() {
        // Fetching the user needs the access token the user belongs to, unlike sign-up. This
        // object's retriever is therefore passed on as it is.
        return new UserRequestBuilder(context, accessTokenRetriever).build();
    }

    /**
     * Builds {@code POST v15/users} with the body {@code {"user": {"first_name": ...,
     * "last_name": ..., "email": ..., "password": ..., "latitude": ..., "longitude": ...},
     * "api_key": <key>}}, answered with {@code {"user": {...}}}. The coordinates are sent only
     * when a location is known.
     *
     * @param firstName the first name.
     * @param lastName the last name.
     * @param email the e-mail address.
     * @param password the password.
     * @param location the user's last known location, or null if none is known.
     * @return the request.
     */
    @NonNull
    public AbstractRequest buildSignUpRequest(@NonNull final String firstName,
            @NonNull final String lastName, @NonNull final String email,
            @NonNull final String password, @Nullable final Location location) {
        final JsonObject user = new JsonObject();
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("email", email);
        // The password travels in the JSON body, never in the path or the query.
        user.addProperty("password", password);

        // Without a location, both keys are left out rather than sent as 0, since 0/0 is itself a
        // valid coordinate pair. Either both coordinates are sent or neither is.
        if (null != location) {
            user.addProperty("latitude", location.getLatitude());
            user.addProperty("longitude", location.getLongitude());
        }

        final JsonObject root = new JsonObject();
        root.add("user", user);
        // The standard parameters go on the root, beside "user", not inside it. Per the doc above,
        // this is where api_key ends up.
        RequestParamUtils.addStandardParams(context, root);

        // The retriever is passed even for sign-up. A caller that built this object with a null
        // retriever sends no token.
        return new LevelUpRequest(context, HttpMethod.POST, "v15", "users", null,
                new JsonElementRequestBody(root), accessTokenRetriever);
    }
}
