package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Configuration of the request that looks up the registration of an e-mail address
 * ({@code GET v15/registration?api_key=...&email=...}).
 */
public final class RegistrationRequestBuilder extends LevelUpRequestBuilder {

    /**
     * @param context the context the request is built with.
     */
    public RegistrationRequestBuilder(@NonNull final Context context) {
        // Only the context is passed on, so no access token source is given to the superclass.
        super(context);
    }
}
