package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A permission a third-party app can ask the user for ({@code permission} object): its key name,
 * e.g. {@code create_orders}, and a description for the user.
 */
@Value
@AllArgsConstructor
public class Permission implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission[] newArray(final int size) {
            return new Permission[size];
        }

        @Override
        public Permission createFromParcel(@NonNull final Parcel in) {
            return new Permission(in);
        }
    };

    /** The description shown to the user. */
    @NonNull
    @RequiredField
    private final String description;

    /** The key name that identifies the permission to the server. */
    @NonNull
    @RequiredField
    private final String keyname;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Permission(@NonNull final Parcel in) {
        // Both fields are strings, so reading them in a different order than writeToParcel would
        // swap description and key name without any error.
        this.description = in.readString();
        this.keyname = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Description goes first, then keyname, as the constructor reads them.
        dest.writeString(this.description);
        dest.writeString(this.keyname);
    }
}
