package com.meldelia.levelup.core.net;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.FormatUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Describes an HTTP request: its method, its absolute URL (query included), the headers it is
 * sent with and its body. Requests are {@link Parcelable} so that they survive in fragment
 * arguments, saved state and service intents; they are sent by {@link LevelUpRequestClient}.
 */
public abstract class AbstractRequest implements Parcelable {

    /**
     * The HTTP method.
     */
    @NonNull
    private final HttpMethod mMethod;

    /**
     * The absolute URL, query included.
     */
    @NonNull
    private final String mUrl;

    /**
     * @param method the HTTP method.
     * @param url the absolute URL, query included.
     */
    protected AbstractRequest(@NonNull final HttpMethod method, @NonNull final Uri url) {
        mMethod = method;
        // Kept as a string so it can be parcelled directly. A malformed URL surfaces only when
        // getUrl is called.
        mUrl = url.toString();
    }

    /**
     * Reads what {@link #writeToParcel(Parcel, int)} wrote.
     *
     * @param in the parcel to read from.
     */
    protected AbstractRequest(@NonNull final Parcel in) {
        // valueOf needs the exact constant name written by writeToParcel. Renaming a constant
        // makes older parcels throw IllegalArgumentException.
        mMethod = HttpMethod.valueOf(in.readString());
        mUrl = FormatUtils.checkNotNull(in.readString());
    }

    /**
     * @return the HTTP method.
     */
    @NonNull
    public final HttpMethod getMethod() {
        return mMethod;
    }

    /**
     * @return the absolute URL of the request, query included.
     * @throws RequestException if the URL is not valid.
     */
    @NonNull
    public final URL getUrl() throws RequestException {
        try {
            // A new URL is parsed on every call.
            return new URL(mUrl);
        } catch (final MalformedURLException e) {
            throw new RequestException(FormatUtils.format("Invalid request URL %s", mUrl), e);
        }
    }

    /**
     * Called on the thread that sends the request.
     *
     * @param context the application context.
     * @return the headers to send, by name.
     */
    @NonNull
    public abstract Map<String, String> getRequestHeaders(@NonNull Context context);

    /**
     * @return the body to send, or null if the request has none.
     */
    @Nullable
    public abstract String getBody();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Method, then URL. Subclasses write their own fields after these, and their parcel
        // constructors read them back in the same order.
        dest.writeString(mMethod.name());
        dest.writeString(mUrl);
    }

    @Override
    public String toString() {
        // The URL includes the query, so parameters appear in the output.
        return FormatUtils.format("%s %s", mMethod, mUrl);
    }
}
