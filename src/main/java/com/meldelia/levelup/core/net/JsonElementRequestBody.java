package com.meldelia.levelup.core.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * A JSON request body, sent with the content type {@link #CONTENT_TYPE}.
 */
public final class JsonElementRequestBody implements Parcelable {

    /**
     * Creator for Parcelable implementation.
     */
    public static final Parcelable.Creator<JsonElementRequestBody> CREATOR =
            new Parcelable.Creator<JsonElementRequestBody>() {

                @Override
                public JsonElementRequestBody createFromParcel(final Parcel source) {
                    // The body travels as JSON text and is parsed back into an element, e.g.
                    // {"a":1}.
                    return new JsonElementRequestBody(JsonParser.parseString(source.readString()));
                }

                @Override
                public JsonElementRequestBody[] newArray(final int size) {
                    return new JsonElementRequestBody[size];
                }
            };

    /**
     * The content type of the body.
     */
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * The JSON to send.
     */
    @NonNull
    private final JsonElement mJson;

    /**
     * @param json the JSON to send, e.g. {@code {"beacon": {"major_id": "1", "minor_id": "2"}}}.
     */
    public JsonElementRequestBody(@NonNull final JsonElement json) {
        mJson = json;
    }

    /**
     * @return the body as JSON text.
     */
    @NonNull
    public String toJson() {
        // The JSON is serialized again on each call.
        return mJson.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes the text rather than the element, because JsonElement is not Parcelable.
        dest.writeString(toJson());
    }
}
