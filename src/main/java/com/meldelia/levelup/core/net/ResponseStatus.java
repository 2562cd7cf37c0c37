package com.meldelia.levelup.core.net;

import java.net.HttpURLConnection;

/**
 * The outcome of an API request, derived from the HTTP status code of the response (or from the
 * failure to parse it).
 */
public enum ResponseStatus {

    /**
     * The request succeeded (a 2xx status other than 202).
     */
    OK,

    /**
     * The server accepted the request but has not finished it yet (HTTP 202); the resource should
     * be fetched again later.
     */
    PROCESSING,

    /**
     * The access token is missing, invalid or expired (HTTP 401); the user has to log in again.
     */
    LOGIN_REQUIRED,

    /**
     * The server no longer supports this version of the app (HTTP 426).
     */
    UPGRADE,

    /**
     * The requested resource does not exist (HTTP 404).
     */
    ERROR_NOT_FOUND,

    /**
     * The response could not be parsed.
     */
    ERROR_PARSING,

    /**
     * Any other failure, including requests that got no HTTP response at all.
     */
    ERROR_UNKNOWN;

    /**
     * HTTP status "Upgrade Required", which {@link HttpURLConnection} has no constant for.
     */
    private static final int HTTP_UPGRADE_REQUIRED = 426;

    /**
     * @param statusCode the HTTP status code of a response.
     * @return the status that {@code statusCode} stands for.
     */
    public static ResponseStatus fromHttpStatusCode(final int statusCode) {
        final ResponseStatus status;

        // Must come before the 2xx range check, or 202 would map to OK.
        if (HttpURLConnection.HTTP_ACCEPTED == statusCode) {
            status = PROCESSING;
        } else if (statusCode >= HttpURLConnection.HTTP_OK
                && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            status = OK;
        } else if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
            status = LOGIN_REQUIRED;
        } else if (HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
            status = ERROR_NOT_FOUND;
        } else if (HTTP_UPGRADE_REQUIRED == statusCode) {
            status = UPGRADE;
        } else {
            // Includes 0 (no HTTP response), 400, 403 and every 5xx.
            status = ERROR_UNKNOWN;
        }

        return status;
    }

    /**
     * @return true if a response with this status holds content to parse: {@link #OK} and
     *         {@link #PROCESSING}.
     */
    public boolean isSuccessful() {
        // All other statuses count as failures, so their bodies are parsed for errors.
        return OK == this || PROCESSING == this;
    }
}
