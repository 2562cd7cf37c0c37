package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The cause a user donates part of their savings to ({@code cause_affiliation} object). Stored in
 * the {@code cause_affiliations} table.
 */
@Value
@AllArgsConstructor
public class CauseAffiliation implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<CauseAffiliation> CREATOR = new Creator<CauseAffiliation>() {
        @Override
        public CauseAffiliation[] newArray(final int size) {
            return new CauseAffiliation[size];
        }

        @Override
        public CauseAffiliation createFromParcel(@NonNull final Parcel in) {
            return new CauseAffiliation(in);
        }
    };

    /** The web service ID of the cause (JSON {@code cause_id}). */
    @SerializedName("cause_id")
    private final long causeWebServiceId;

    /** The share of the savings that is donated. */
    private final double percentDonation;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    CauseAffiliation(@NonNull final Parcel in) {
        // causeWebServiceId is filled from JSON cause_id. The order long then double must match
        // writeToParcel.
        this.causeWebServiceId = in.readLong();
        // The donation share is passed through unchanged as a double, with no rounding.
        this.percentDonation = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this in step with the Parcel constructor: the long first, then the double.
        dest.writeLong(this.causeWebServiceId);
        dest.writeDouble(this.percentDonation);
    }
}
