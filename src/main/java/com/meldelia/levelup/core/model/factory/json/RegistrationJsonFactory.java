package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Registration;

/**
 * Parses {@link Registration}s from the API's JSON ({@code {"registration": {...}}}).
 */
public final class RegistrationJsonFactory extends GsonModelFactory<Registration> {

    /**
     * Creates a factory for models nested under {@code registration}.
     */
    public RegistrationJsonFactory() {
        // The key must match the name that wraps the registration in the response.
        super("registration", Registration.class, true);
    }
}
