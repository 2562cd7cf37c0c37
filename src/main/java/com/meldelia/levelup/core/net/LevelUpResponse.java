package com.meldelia.levelup.core.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meldelia.levelup.core.model.Error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The response to an {@link AbstractRequest}, read completely.
 * <p>
 * An unsuccessful response of the API server may carry a list of errors as its body, each wrapped
 * in its type key:
 * {@code [{"error": {"code": "no_credit_card", "message": "...", "object": "payment_token",
 * "property": "base"}}]}. These are parsed into {@link #errors}.
 * </p>
 */
public final class LevelUpResponse {

    /**
     * The outcome of the request.
     */
    @NonNull
    public final ResponseStatus status;

    /**
     * The HTTP status code, or 0 if no HTTP response was received.
     */
    public final int statusCode;

    /**
     * The body, or null if the response had none.
     */
    @Nullable
    public final String body;

    /**
     * The errors the server reported; empty for successful responses.
     */
    @NonNull
    public final List<Error> errors;

    /**
     * The response headers by name (names compare case-insensitively), e.g. {@code Link}.
     */
    @NonNull
    public final Map<String, List<String>> headers;

    /**
     * A response received from the server.
     *
     * @param statusCode the HTTP status code.
     * @param body the body, or null if there was none.
     * @param headers the response headers by name.
     */
    public LevelUpResponse(final int statusCode, @Nullable final String body,
            @NonNull final Map<String, List<String>> headers) {
        // The status follows from the code, e.g. 202 gives PROCESSING and 0 gives ERROR_UNKNOWN.
        this(ResponseStatus.fromHttpStatusCode(statusCode), statusCode, body, headers);
    }

    /**
     * A copy of {@code response} (errors included) with another status, e.g.
     * {@link ResponseStatus#ERROR_PARSING} for a response whose body could not be parsed.
     *
     * @param status the new status.
     * @param response the response to copy.
     */
    public LevelUpResponse(@NonNull final ResponseStatus status,
            @NonNull final LevelUpResponse response) {
        this.status = status;
        this.statusCode = response.statusCode;
        this.body = response.body;
        // Errors are taken over as they are, not parsed again for the new status. ERROR_PARSING
        // over a 200 response therefore still has no errors.
        this.errors = response.errors;
        this.headers = response.headers;
    }

    /**
     * @param status the outcome of the request.
     * @param statusCode the HTTP status code, or 0 if no HTTP response was received.
     * @param body the body, or null if there was none.
     * @param headers the response headers by name.
     */
    LevelUpResponse(@NonNull final ResponseStatus status, final int statusCode,
            @Nullable final String body, @NonNull final Map<String, List<String>> headers) {
        this.status = status;
        this.statusCode = statusCode;
        this.body = body;

        // Case-insensitive keys let get("link") find "Link". Names differing only in case collapse
        // into one entry, and the last one put wins. A null key would throw.
        final Map<String, List<String>> headerMap =
                new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headerMap.putAll(headers);
        this.headers = Collections.unmodifiableMap(headerMap);

        // Bodies of OK and PROCESSING responses are never searched for errors, even if they look
        // like an error list.
        if (status.isSuccessful()) {
            this.errors = Collections.emptyList();
        } else {
            this.errors = parseErrors(body);
        }
    }

    /**
     * @return true if the server reported at least one error.
     */
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    @Override
    public String toString() {
        // A missing body prints as "null", e.g. "OK 200 null".
        return String.valueOf(status) + ' ' + statusCode + ' ' + body;
    }

    /**
     * @param body the body of an unsuccessful response, or null.
     * @return the errors in {@code body}; empty if it holds no error list.
     */
    @NonNull
    private static List<Error> parseErrors(@Nullable final String body) {
        final List<Error> result = new ArrayList<>();

        if (null != body) {
            try {
                // Malformed JSON throws JsonParseException, which is caught below.
                final JsonElement json = JsonParser.parseString(body);

                // A top-level object or plain value yields no errors. Only an array is searched.
                if (json.isJsonArray()) {
                    for (final JsonElement item : json.getAsJsonArray()) {
                        // Items that are not objects, or have no "error" member, are skipped.
                        if (item.isJsonObject() && item.getAsJsonObject().has("error")) {
                            final JsonObject error =
                                    item.getAsJsonObject().getAsJsonObject("error");
                            // Only "code" and "message" are kept. "object" and "property" are
                            // dropped.
                            result.add(new Error(getString(error, "code"),
                                    getString(error, "message")));
                        }
                    }
                }
            } catch (final JsonParseException e) {
                // Not an error list (e.g. an HTML error page); there are no errors to report.
            }
        }

        return Collections.unmodifiableList(result);
    }

    /**
     * @param object a JSON object.
     * @param name the name of a member.
     * @return the member as a string, or null if it is missing or null.
     */
    @Nullable
    private static String getString(@NonNull final JsonObject object, @NonNull final String name) {
        final JsonElement member = object.get(name);
        // Non-string primitives come back in text form, e.g. 42 as "42".
        return null == member || member.isJsonNull() ? null : member.getAsString();
    }
}
