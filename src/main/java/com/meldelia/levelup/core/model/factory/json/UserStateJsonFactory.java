package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.UserState;

/**
 * Parses {@link UserState}s from the API's JSON ({@code {"user_state": {...}}}).
 */
public final class UserStateJsonFactory extends GsonModelFactory<UserState> {

    /**
     * Creates a factory for models nested under {@code user_state}.
     */
    public UserStateJsonFactory() {
        // The key must match the name that wraps the state in the response.
        super("user_state", UserState.class, true);
    }
}
