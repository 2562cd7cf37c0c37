package com.meldelia.levelup.core.net;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.R;

import java.util.Map;

/**
 * Parameters that identify the app and the device in request bodies and queries.
 */
public final class RequestParamUtils {

    /**
     * The name of the API key parameter.
     */
    public static final String PARAM_API_KEY = "api_key";

    /**
     * The name of the device identifier parameter.
     */
    public static final String PARAM_DEVICE_IDENTIFIER = "device_identifier";

    /**
     * @param context the context to read the resource with.
     * @return the app's API key, the string resource {@code levelup_api_key}.
     */
    @NonNull
    public static String getApiKey(@NonNull final Context context) {
        return context.getString(R.string.levelup_api_key);
    }

    /**
     * Adds the app's API key as {@code "api_key"} to {@code object}.
     *
     * @param context the context to read the API key with.
     * @param object the JSON object to add to, usually the root of a request body.
     */
    public static void addStandardParams(@NonNull final Context context,
            @NonNull final JsonObject object) {
        // An existing "api_key" member is replaced.
        object.addProperty(PARAM_API_KEY, getApiKey(context));
    }

    /**
     * Adds the device's identifier ({@link Settings.Secure#ANDROID_ID}) as
     * {@code "device_identifier"} to {@code object}.
     *
     * @param context the context to read the identifier with.
     * @param object the JSON object to add to.
     */
    public static void addSupplementalParams(@NonNull final Context context,
            @NonNull final JsonObject object) {
        // If the setting is unset, getString returns null and Gson writes the member as JSON null.
        object.addProperty(PARAM_DEVICE_IDENTIFIER, Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Adds the coordinates of {@code location} as {@code "lat"} and {@code "lng"} to
     * {@code query}, so that the server can sort locations by distance.
     *
     * @param location the user's location, or null if none is known (nothing is added).
     * @param query the query parameters to add to.
     */
    public static void addLocationParams(@Nullable final Location location,
            @NonNull final Map<String, String> query) {
        // Both coordinates are added or neither is, never one alone.
        if (null != location) {
            // Double.toString may use exponent form for small values, e.g. 0.0001 becomes
            // "1.0E-4".
            query.put("lat", Double.toString(location.getLatitude()));
            query.put("lng", Double.toString(location.getLongitude()));
        }
    }

    /**
     * Only static access is allowed.
     */
    private RequestParamUtils() {
        // Throwing keeps even reflective calls from creating an instance.
        throw Errors.unsupported(getClass());
    }
}
