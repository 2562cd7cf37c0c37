package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * An OAuth access token of the API ({@code access_token} object): the token string, the user it
 * belongs to and, for merchant tokens, the merchant. Stored in the {@code oauths} table
 * ({@code oauth_token}, {@code merchant_id}, {@code user_id}).
 */
@Value
@AllArgsConstructor
public class AccessToken implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken[] newArray(final int size) {
            return new AccessToken[size];
        }

        @Override
        public AccessToken createFromParcel(@NonNull final Parcel in) {
            return new AccessToken(in);
        }
    };

    /** The token string sent with authorized requests (JSON {@code token}). */
    @NonNull
    @RequiredField
    @SerializedName("token")
    private final String accessToken;

    /** The merchant the token belongs to, or null for a user token. */
    @Nullable
    private final Long merchantId;

    /** The user the token belongs to; 0 for a client-only (downgraded) token. */
    private final long userId;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    AccessToken(@NonNull final Parcel in) {
        // Parcels carry no field names, so this order must match writeToParcel exactly; a swapped
        // pair reads the wrong values.
        this.accessToken = in.readString();
        // readValue keeps null apart from a number, so a user token with no merchant comes back as
        // null and not as 0.
        this.merchantId = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(this.accessToken);
        // writeValue tags the type so that null can be written; writeLong could not carry the null
        // of a user token.
        dest.writeValue(this.merchantId);
        dest.writeLong(this.userId);
    }
}
