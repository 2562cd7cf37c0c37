package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.AccessToken;

/**
 * Parses {@link AccessToken}s from the API's JSON, e.g. {@code {"access_token": {"token": "...",
 * "user_id": 1}}}.
 */
public final class AccessTokenJsonFactory extends GsonModelFactory<AccessToken> {

    /**
     * Creates a factory for models nested under {@code access_token}.
     */
    public AccessTokenJsonFactory() {
        // With wrapped true, parsing throws unless the JSON is an object holding access_token.
        super("access_token", AccessToken.class, true);
    }
}
