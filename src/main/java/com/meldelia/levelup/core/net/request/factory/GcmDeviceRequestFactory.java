package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Supplies the context and the access token retriever of the request that registers the device
 * for push notifications ({@code POST v15/gcm_devices}); the registration service builds the
 * request itself, because its body holds the registration token it has just obtained.
 */
public final class GcmDeviceRequestFactory extends RequestFactory {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public GcmDeviceRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // The retriever is kept for the registration service, whose request needs the user's token
        // alongside the registration token.
        super(context, accessTokenRetriever);
    }

    /**
     * Not supported: the registration request needs the registration token, which the
     * registration service adds to the body it builds.
     *
     * @return never.
     */
    @NonNull
    @Override
    public AbstractRequest newRequest() {
        // Any generic caller of newRequest gets this exception, so this factory must not be handed
        // to code that expects it to build its own request.
        throw new UnsupportedOperationException("The registration needs a registration token");
    }
}
