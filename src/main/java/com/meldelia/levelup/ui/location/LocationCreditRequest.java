package com.meldelia.levelup.ui.location;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.meldelia.levelup.core.net.AbstractRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Volley request for the credit a user has at a location. It sends the headers of the API
 * request it was built from (e.g. the access token) and is tagged with its listener.
 */
public final class LocationCreditRequest extends JsonObjectRequest {

    /**
     * The listener of this request; also its tag.
     */
    public Response.Listener<JSONObject> listener;

    /**
     * The API request this request was built from.
     */
    @NonNull
    private final AbstractRequest request;

    /**
     * The context to build the headers with.
     */
    @NonNull
    private final Context context;

    /**
     * @param factory the factory that built this request.
     * @param url the URL of {@code request}.
     * @param listener receives the credit.
     * @param request the API request whose URL and headers this request uses.
     * @param context the context to build the headers with.
     */
    public LocationCreditRequest(@NonNull final LocationCreditRequestFactory factory,
            @NonNull final String url, @NonNull final Response.Listener<JSONObject> listener,
            @NonNull final AbstractRequest request, @NonNull final Context context) {
        // A GET with no request body; the credit arrives through the listener as a JSON object.
        super(Request.Method.GET, url, (JSONObject) null, listener, null);
        this.listener = listener;
        this.request = request;
        // The application context is kept, so a request still queued after its screen is gone does
        // not hold that activity.
        this.context = context.getApplicationContext();
        // Tagging with the listener lets the queue cancel this request by the listener object a
        // recycled row reuses.
        setTag(listener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are built from the API request each time Volley asks for them, not stored
        // when the request is made.
        return request.getRequestHeaders(context);
    }
}
