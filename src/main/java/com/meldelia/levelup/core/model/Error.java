package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * An error the API returned with a failed request ({@code error} object): a machine-readable code
 * and a message that can be shown to the user.
 */
@Value
@AllArgsConstructor
public class Error implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error[] newArray(final int size) {
            return new Error[size];
        }

        @Override
        public Error createFromParcel(@NonNull final Parcel in) {
            return new Error(in);
        }
    };

    /** The error code, e.g. {@code no_credit_card}; null when the server sent none. */
    @Nullable
    private final String code;

    /** The message describing the error. */
    @Nullable
    private final String message;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Error(@NonNull final Parcel in) {
        // Read in the same order as writeToParcel; a null code or message written with writeString
        // reads back as null.
        this.code = in.readString();
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
}
