package com.meldelia.levelup.core.net;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the app's API server. Its URL is {@code <base URL>/<API version>/<endpoint>}
 * followed by the query parameters, e.g. {@code <base URL>/v15/registration?email=...}, where the
 * base URL is the string resource {@code levelup_api_base_url}. It is sent with
 * {@code Accept: application/json}, with {@code Content-Type: application/json; charset=utf-8}
 * when it has a body, and with {@code Authorization: token <access token>} when its
 * {@link AccessTokenRetriever} supplies a token.
 */
public final class LevelUpRequest extends AbstractRequest {

    /**
     * Creator for Parcelable implementation.
     */
    public static final Parcelable.Creator<LevelUpRequest> CREATOR =
            new Parcelable.Creator<LevelUpRequest>() {

                @Override
                public LevelUpRequest createFromParcel(final Parcel source) {
                    return new LevelUpRequest(source);
                }

                @Override
                public LevelUpRequest[] newArray(final int size) {
                    return new LevelUpRequest[size];
                }
            };

    /**
     * The JSON media type, which the API server answers with.
     */
    private static final String MEDIA_TYPE_JSON = "application/json";

    /**
     * The body, or null if the request has none.
     */
    @Nullable
    private final JsonElementRequestBody mBody;

    /**
     * The source of the access token, or null for requests sent without one.
     */
    @Nullable
    private final AccessTokenRetriever mAccessTokenRetriever;

    /**
     * A request sent without an access token.
     *
     * @param context the context to read the base URL with.
     * @param method the HTTP method.
     * @param apiVersion the API version, e.g. {@code "v15"}.
     * @param endpoint the path below the version, e.g. {@code "locations/42"}; it is used as
     *            given, so path segments must already be encoded.
     * @param queryParameters the query parameters, or null for none.
     * @param body the body, or null for none.
     */
    public LevelUpRequest(@NonNull final Context context, @NonNull final HttpMethod method,
            @NonNull final String apiVersion, @NonNull final String endpoint,
            @Nullable final Map<String, String> queryParameters,
            @Nullable final JsonElementRequestBody body) {
        // With no retriever, the request never carries an Authorization header.
        this(context, method, apiVersion, endpoint, queryParameters, body, null);
    }

    /**
     * @param context the context to read the base URL with.
     * @param method the HTTP method.
     * @param apiVersion the API version, e.g. {@code "v15"}.
     * @param endpoint the path below the version, e.g. {@code "locations/42"}; it is used as
     *            given, so path segments must already be encoded.
     * @param queryParameters the query parameters, or null for none.
     * @param body the body, or null for none.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public LevelUpRequest(@NonNull final Context context, @NonNull final HttpMethod method,
            @NonNull final String apiVersion, @NonNull final String endpoint,
            @Nullable final Map<String, String> queryParameters,
            @Nullable final JsonElementRequestBody body,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // The base URL is read from resources once, at construction. The resulting URL string is
        // what gets parcelled.
        this(context.getString(R.string.levelup_api_base_url), method, apiVersion, endpoint,
                queryParameters, body, accessTokenRetriever);
    }

    /**
     * @param baseUrl the base URL of the API server.
     * @param method the HTTP method.
     * @param apiVersion the API version, e.g. {@code "v15"}.
     * @param endpoint the path below the version, e.g. {@code "access_tokens/downgrades"}; it is
     *            used as given, so path segments must already be encoded.
     * @param queryParameters the query parameters, or null for none.
     * @param body the body, or null for none.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public LevelUpRequest(@NonNull final String baseUrl, @NonNull final HttpMethod method,
            @NonNull final String apiVersion, @NonNull final String endpoint,
            @Nullable final Map<String, String> queryParameters,
            @Nullable final JsonElementRequestBody body,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // appendEncodedPath adds a slash between segments but escapes nothing. Base B, "v15" and
        // "locations/42" give B/v15/locations/42, and any space in the endpoint stays unescaped.
        this(method, Uri.parse(baseUrl).buildUpon().appendEncodedPath(apiVersion)
                .appendEncodedPath(endpoint).build(), queryParameters, body, accessTokenRetriever);
    }

    /**
     * A request for an absolute URL, such as the next page of a list named by the server or an
     * image URL.
     *
     * @param method the HTTP method.
     * @param url the absolute URL.
     * @param queryParameters query parameters to add to those of {@code url}, or null for none.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public LevelUpRequest(@NonNull final HttpMethod method, @NonNull final Uri url,
            @Nullable final Map<String, String> queryParameters,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // A request built this way never has a body.
        this(method, url, queryParameters, null, accessTokenRetriever);
    }

    /**
     * @param method the HTTP method.
     * @param url the absolute URL.
     * @param queryParameters query parameters to add to those of {@code url}, or null for none.
     * @param body the body, or null for none.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    private LevelUpRequest(@NonNull final HttpMethod method, @NonNull final Uri url,
            @Nullable final Map<String, String> queryParameters,
            @Nullable final JsonElementRequestBody body,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Query parameters are added before the superclass stores the URL, so the parcelled and
        // sent URL includes them.
        super(method, appendQueryParameters(url, queryParameters));
        mBody = body;
        mAccessTokenRetriever = accessTokenRetriever;
    }

    /**
     * Reads what {@link #writeToParcel(Parcel, int)} wrote.
     *
     * @param in the parcel to read from.
     */
    private LevelUpRequest(@NonNull final Parcel in) {
        super(in);
        // readParcelable gives back null where writeParcelable wrote null, so an absent body
        // survives parcelling.
        mBody = in.readParcelable(JsonElementRequestBody.class.getClassLoader());
        // Any retriever implementation must be loadable by this class's loader, since its class
        // name is read from the parcel.
        mAccessTokenRetriever = in.readParcelable(LevelUpRequest.class.getClassLoader());
    }

    @NonNull
    @Override
    public Map<String, String> getRequestHeaders(@NonNull final Context context) {
        // A new map is built on every call, so callers may change it freely.
        final Map<String, String> headers = new HashMap<>();
        headers.put("Accept", MEDIA_TYPE_JSON);

        if (null != mBody) {
            headers.put("Content-Type", JsonElementRequestBody.CONTENT_TYPE);
        }

        if (null != mAccessTokenRetriever) {
            // May block the sending thread; the awaiting retriever waits up to 10 seconds.
            final String accessToken = mAccessTokenRetriever.getAccessToken(context);

            // When no token is found, the request goes out without Authorization instead of
            // failing here.
            if (null != accessToken) {
                headers.put("Authorization", "token " + accessToken);
            }
        }

        return headers;
    }

    @Nullable
    @Override
    public String getBody() {
        return null == mBody ? null : mBody.toJson();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Body, then retriever, after the superclass fields, matching the parcel constructor's
        // read order.
        dest.writeParcelable(mBody, flags);
        dest.writeParcelable(mAccessTokenRetriever, flags);
    }

    /**
     * @param url a URL.
     * @param queryParameters the parameters to add, or null for none.
     * @return {@code url} with the parameters added to its query.
     */
    @NonNull
    private static Uri appendQueryParameters(@NonNull final Uri url,
            @Nullable final Map<String, String> queryParameters) {
        Uri result = url;

        // A null or empty map returns the same Uri instance unchanged.
        if (null != queryParameters && !queryParameters.isEmpty()) {
            final Uri.Builder builder = url.buildUpon();

            for (final Map.Entry<String, String> parameter : queryParameters.entrySet()) {
                // Keys and values are encoded here. Parameters already on the URL are kept, and a
                // repeated key is added again rather than replaced. The order follows the map's
                // iteration order.
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }

            result = builder.build();
        }

        return result;
    }
}
