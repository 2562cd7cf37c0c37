package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.User;

/**
 * Parses {@link User}s from the API's JSON ({@code {"user": {...}}}).
 */
public final class UserJsonFactory extends GsonModelFactory<User> {

    /**
     * Creates a factory for models nested under {@code user}.
     */
    public UserJsonFactory() {
        // The key must match the name that wraps the user in the response.
        super("user", User.class, true);
    }
}
