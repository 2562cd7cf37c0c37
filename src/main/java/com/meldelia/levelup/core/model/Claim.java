package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A claimed campaign ({@code claim} object): the campaign, the code it was claimed with and the
 * credit it gave. Stored in the {@code claims} table.
 */
@Value
@AllArgsConstructor
public class Claim implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Claim> CREATOR = new Creator<Claim>() {
        @Override
        public Claim[] newArray(final int size) {
            return new Claim[size];
        }

        @Override
        public Claim createFromParcel(@NonNull final Parcel in) {
            return new Claim(in);
        }
    };

    /** The web service ID of the claimed campaign. */
    private final long campaignId;

    /** The code the campaign was claimed with. */
    @Nullable
    private final String code;

    /** The claim's web service ID. */
    private final long id;

    /** The credit the claim gave (JSON {@code value_amount}). */
    @Nullable
    @SerializedName("value_amount")
    private final MonetaryValue value;

    /** The part of the credit not yet spent (JSON {@code value_remaining_amount}). */
    @Nullable
    @SerializedName("value_remaining_amount")
    private final MonetaryValue valueRemaining;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Claim(@NonNull final Parcel in) {
        // campaignId and id are both longs with the code between them; swapping them would still
        // compile but read the wrong IDs.
        this.campaignId = in.readLong();
        this.code = in.readString();
        this.id = in.readLong();
        // value and valueRemaining may be null, and readParcelable returns null where
        // writeParcelable wrote null.
        this.value = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.valueRemaining = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written, including by the nested MonetaryValue objects.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeLong(this.campaignId);
        dest.writeString(this.code);
        dest.writeLong(this.id);
        // Both amounts are written through MonetaryValue's own writeToParcel with the same flags,
        // in the order the constructor reads them.
        dest.writeParcelable(this.value, flags);
        dest.writeParcelable(this.valueRemaining, flags);
    }
}
