package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * What the server knows about an e-mail address ({@code v15/registration}, {@code registration}
 * object): the app the address registered with and a description of the account.
 */
@Value
@AllArgsConstructor
public class Registration implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Registration> CREATOR = new Creator<Registration>() {
        @Override
        public Registration[] newArray(final int size) {
            return new Registration[size];
        }

        @Override
        public Registration createFromParcel(@NonNull final Parcel in) {
            return new Registration(in);
        }
    };

    /** The name of the app the address registered with. */
    @Nullable
    private final String appName;

    /** A description of the account to show the user. */
    @Nullable
    private final String description;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Registration(@NonNull final Parcel in) {
        // Both fields are nullable strings, and null reads back as null. Reading them in another
        // order than writeToParcel swaps app name and description without error.
        this.appName = in.readString();
        this.description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // appName goes first, then description, as the constructor reads them.
        dest.writeString(this.appName);
        dest.writeString(this.description);
    }
}
