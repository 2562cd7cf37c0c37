package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A carrier billing account ({@code carrier_account} object). While the carrier has not
 * identified the phone yet, {@link #getEvUrl()} names the carrier page that does it.
 */
@Value
@AllArgsConstructor
public class CarrierAccount implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<CarrierAccount> CREATOR = new Creator<CarrierAccount>() {
        @Override
        public CarrierAccount[] newArray(final int size) {
            return new CarrierAccount[size];
        }

        @Override
        public CarrierAccount createFromParcel(@NonNull final Parcel in) {
            return new CarrierAccount(in);
        }
    };

    /** The URL of the carrier page that identifies the phone, or null once it is not needed. */
    @Nullable
    private final String evUrl;

    /** The account's web service ID. */
    private final long id;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    CarrierAccount(@NonNull final Parcel in) {
        // evUrl is null once the phone is identified, and readString returns that null unchanged.
        this.evUrl = in.readString();
        this.id = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The order evUrl then id must match the Parcel constructor; a string read in place of a
        // long would fail or read wrongly.
        dest.writeString(this.evUrl);
        dest.writeLong(this.id);
    }
}
