package com.meldelia.levelup.core.net;

/**
 * The HTTP methods of the requests the app sends to the API server.
 */
public enum HttpMethod {

    /**
     * Reads a resource.
     */
    GET,

    /**
     * Creates a resource.
     */
    POST,

    /**
     * Updates a resource.
     */
    PUT,

    /**
     * Deletes a resource.
     */
    DELETE
}
