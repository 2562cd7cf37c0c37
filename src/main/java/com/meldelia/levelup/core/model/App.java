package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A third-party app linked to the account ({@code app} object), shown when it asks the user for
 * permissions. Stored in the {@code apps} table.
 */
@Value
@AllArgsConstructor
public class App implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App[] newArray(final int size) {
            return new App[size];
        }

        @Override
        public App createFromParcel(@NonNull final Parcel in) {
            return new App(in);
        }
    };

    /** The app's description. */
    @NonNull
    @RequiredField
    private final String description;

    /** The app's web service ID. */
    private final long id;

    /** The URL of the app's image, if it has one. */
    @Nullable
    private final String imageUrl;

    /** The app's name. */
    @NonNull
    @RequiredField
    private final String name;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    App(@NonNull final Parcel in) {
        // Same order as writeToParcel; a new field must go in at the same position in both.
        this.description = in.readString();
        this.id = in.readLong();
        // readString and writeString carry null, so a missing imageUrl stays null after parceling.
        this.imageUrl = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(this.description);
        dest.writeLong(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
    }
}
