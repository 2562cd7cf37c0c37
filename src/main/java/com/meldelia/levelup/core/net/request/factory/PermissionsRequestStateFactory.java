package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.Locale;

/**
 * Builds the request that accepts or rejects a permissions request.
 */
public final class PermissionsRequestStateFactory extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public PermissionsRequestStateFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code PUT v15/permissions_requests/<id>} with the body
     * {@code {"permissions_request": {"state": "accepted"}}} (or {@code "rejected"}), answered
     * with {@code {"permissions_request": {...}}}, or with HTTP 409 if the request is no longer
     * pending.
     *
     * @param permissionsRequestId the ID of the permissions request.
     * @param state the new state.
     * @return the request.
     */
    @NonNull
    public AbstractRequest buildUpdateStateRequest(final long permissionsRequestId,
            @NonNull final PermissionsRequest.State state) {
        final JsonObject permissionsRequest = new JsonObject();
        permissionsRequest.addProperty("state", state.name().toLowerCase(Locale.US));

        final JsonObject root = new JsonObject();
        // The state has to sit inside the "permissions_request" wrapper, as in the body documented
        // above.
        root.add("permissions_request", permissionsRequest);

        // The ID goes into the path as given, with no range check. For example, 42 gives
        // permissions_requests/42.
        return new LevelUpRequest(context, HttpMethod.PUT, "v15",
                FormatUtils.format("permissions_requests/%d", permissionsRequestId), null,
                new JsonElementRequestBody(root), accessTokenRetriever);
    }
}
