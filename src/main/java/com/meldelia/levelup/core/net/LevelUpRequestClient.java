package com.meldelia.levelup.core.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends requests synchronously over {@link HttpURLConnection}. Callers run it off the main thread
 * (worker fragments, loaders and services).
 */
public final class LevelUpRequestClient {

    /**
     * The size of the buffer used to read response bodies.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * The charset of request and response bodies.
     */
    private static final String UTF_8 = "UTF-8";

    /**
     * The client of the application.
     */
    @Nullable
    private static LevelUpRequestClient sInstance;

    /**
     * The application context, for the request headers.
     */
    @NonNull
    private final Context mContext;

    /**
     * @param context the application context.
     */
    private LevelUpRequestClient(@NonNull final Context context) {
        mContext = context;
    }

    /**
     * @param context any context of the application.
     * @return the client of the application.
     */
    @NonNull
    public static synchronized LevelUpRequestClient getInstance(@NonNull final Context context) {
        // Synchronized so that two threads calling this at once cannot both see null and create
        // two clients.
        if (null == sInstance) {
            // Only the application context is kept, so the shared client never holds on to an
            // activity. Only the first caller's context is used.
            sInstance = new LevelUpRequestClient(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Sends {@code request} and reads the whole response. Blocks the calling thread.
     *
     * @param request the request to send.
     * @return the response; its status is {@link ResponseStatus#ERROR_UNKNOWN} and its status code
     *         0 if the request could not be sent or no HTTP response was received.
     */
    @NonNull
    public LevelUpResponse execute(@NonNull final AbstractRequest request) {
        LevelUpResponse response;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) request.getUrl().openConnection();
            connection.setRequestMethod(request.getMethod().name());

            for (final Map.Entry<String, String> header
                    : request.getRequestHeaders(mContext).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            final String body = request.getBody();

            // A body is written only when there is one, or for POST and PUT. Any other method with
            // a body, such as DELETE, sends it too.
            if (null != body || HttpMethod.POST == request.getMethod()
                    || HttpMethod.PUT == request.getMethod()) {
                // POST and PUT always send a (possibly empty) body, so the length is always set.
                final byte[] content = null == body ? new byte[0]
                        : body.getBytes(UTF_8);
                connection.setDoOutput(true);
                // Must be set before getOutputStream() connects. The body then streams without
                // being buffered, and exactly content.length bytes have to be written.
                connection.setFixedLengthStreamingMode(content.length);
                final OutputStream out = connection.getOutputStream();

                try {
                    out.write(content);
                } finally {
                    // Closing the stream ends the request body before the response is read. It
                    // also runs when the write fails.
                    out.close();
                }
            }

            // Blocks until the status line arrives.
            final int statusCode = connection.getResponseCode();
            // For 4xx and 5xx, getInputStream() throws, so the error stream is read instead. It
            // may be null, which readBody treats as no body. 1xx to 3xx use the normal stream.
            final InputStream in = statusCode >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream();

            response = new LevelUpResponse(statusCode, readBody(in), readHeaders(connection));
        } catch (final RequestException e) {
            response = noResponse();
        } catch (final IOException e) {
            response = noResponse();
        } finally {
            if (null != connection) {
                // Runs on success and on failure, and only after the body and headers were read.
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * @return the response of a request that got no HTTP response.
     */
    @NonNull
    private static LevelUpResponse noResponse() {
        // No body and no headers, so the errors list comes out empty as well.
        return new LevelUpResponse(ResponseStatus.ERROR_UNKNOWN, 0, null,
                Collections.<String, List<String>>emptyMap());
    }

    /**
     * @param connection a connection whose response was received.
     * @return its response headers by name.
     */
    @NonNull
    private static Map<String, List<String>> readHeaders(
            @NonNull final HttpURLConnection connection) {
        // The null-named entry must be dropped. LevelUpResponse copies headers into a
        // case-insensitive TreeMap, whose comparator throws NullPointerException on a null key.
        final Map<String, List<String>> headers = new HashMap<>();

        for (final Map.Entry<String, List<String>> header
                : connection.getHeaderFields().entrySet()) {
            // The status line is listed under the null name.
            if (null != header.getKey()) {
                headers.put(header.getKey(), header.getValue());
            }
        }

        return headers;
    }

    /**
     * @param in the body stream, or null if there is none.
     * @return the body as UTF-8 text, or null if it is empty.
     * @throws IOException if reading fails.
     */
    @Nullable
    private static String readBody(@Nullable final InputStream in) throws IOException {
        String body = null;

        if (null != in) {
            try {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                final byte[] buffer = new byte[BUFFER_SIZE];
                // read() may fill only part of the buffer, so only count bytes are copied on each
                // pass until it returns -1.
                int count = in.read(buffer);

                while (-1 != count) {
                    bytes.write(buffer, 0, count);
                    count = in.read(buffer);
                }

                // An empty body becomes null, not "", so callers only need to check for null.
                if (bytes.size() > 0) {
                    body = new String(bytes.toByteArray(), UTF_8);
                }
            } finally {
                // Closed even when reading fails.
                in.close();
            }
        }

        return body;
    }
}
