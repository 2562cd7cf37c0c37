package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Location;

/**
 * Parses {@link Location}s from the API's JSON ({@code {"location": {...}}}, lists as
 * {@code [{"location": {...}}, ...]}).
 */
public final class LocationJsonFactory extends GsonModelFactory<Location> {

    /**
     * Creates a factory for models nested under {@code location}.
     */
    public LocationJsonFactory() {
        super("location", Location.class, true);
    }
}
