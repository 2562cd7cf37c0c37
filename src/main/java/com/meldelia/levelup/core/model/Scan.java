package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A scanned QR code, e.g. a campaign code to claim. Stored in the {@code scans} table.
 */
@Value
@AllArgsConstructor
public class Scan implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Scan> CREATOR = new Creator<Scan>() {
        @Override
        public Scan[] newArray(final int size) {
            return new Scan[size];
        }

        @Override
        public Scan createFromParcel(@NonNull final Parcel in) {
            return new Scan(in);
        }
    };

    /** The text the code holds. */
    @NonNull
    @RequiredField
    private final String data;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Scan(@NonNull final Parcel in) {
        // This is the only field. readString gives back the written text, or null if null was
        // written.
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Must stay in step with the single readString in the constructor.
        dest.writeString(this.data);
    }
}
