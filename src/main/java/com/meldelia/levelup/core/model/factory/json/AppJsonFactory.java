package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.App;

/**
 * Parses {@link App}s from the API's JSON ({@code {"app": {...}}}).
 */
public final class AppJsonFactory extends GsonModelFactory<App> {

    /**
     * Creates a factory for models nested under {@code app}.
     */
    public AppJsonFactory() {
        // Wrapped, so serialising an App also nests it under app.
        super("app", App.class, true);
    }
}
