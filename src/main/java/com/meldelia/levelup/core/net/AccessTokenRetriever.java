package com.meldelia.levelup.core.net;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Supplies the access token that authenticates a {@link LevelUpRequest}. The token is looked up
 * when the request is sent, not when it is built, so a request built before the user logged in
 * still carries the token. Retrievers are {@link Parcelable} so that requests can be parcelled.
 */
public interface AccessTokenRetriever extends Parcelable {

    /**
     * Called on the thread that sends the request.
     *
     * @param context the application context.
     * @return the access token, or null if there is none.
     */
    @Nullable
    String getAccessToken(@NonNull Context context);
}
