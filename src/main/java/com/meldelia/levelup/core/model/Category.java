package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A merchant category ({@code category} object) locations can be filtered by. Stored in the
 * {@code categories} table; a {@link Location} lists the IDs of its categories.
 */
@Value
@AllArgsConstructor
public class Category implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category[] newArray(final int size) {
            return new Category[size];
        }

        @Override
        public Category createFromParcel(@NonNull final Parcel in) {
            return new Category(in);
        }
    };

    /** The category's web service ID. */
    private final int id;

    /** The category's name. */
    @NonNull
    @RequiredField
    private final String name;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Category(@NonNull final Parcel in) {
        // Unlike the long IDs of the other models, id is an int here, so it is parceled with
        // readInt and writeInt, and the two must agree.
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }
}
