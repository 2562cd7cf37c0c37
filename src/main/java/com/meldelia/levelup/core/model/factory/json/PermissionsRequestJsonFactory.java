package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.PermissionsRequest;

/**
 * Parses {@link PermissionsRequest}s from the API's JSON
 * ({@code {"permissions_request": {...}}}); its permissions are a plain array of
 * {@code {"description": ..., "keyname": ...}} objects.
 */
public final class PermissionsRequestJsonFactory extends GsonModelFactory<PermissionsRequest> {

    /**
     * Creates a factory for models nested under {@code permissions_request}.
     */
    public PermissionsRequestJsonFactory() {
        // Only the outer object is wrapped under this key; the items of its permissions array
        // carry no wrapper of their own.
        super("permissions_request", PermissionsRequest.class, true);
    }
}
