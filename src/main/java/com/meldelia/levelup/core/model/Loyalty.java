package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The user's loyalty progress at one merchant ({@code loyalty} object): how much to spend to
 * earn how much credit, how far along the user is, and what they saved so far. Stored in the
 * {@code loyalties} table, one row per merchant.
 */
@Value
@AllArgsConstructor
public class Loyalty implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Loyalty> CREATOR = new Creator<Loyalty>() {
        @Override
        public Loyalty[] newArray(final int size) {
            return new Loyalty[size];
        }

        @Override
        public Loyalty createFromParcel(@NonNull final Parcel in) {
            return new Loyalty(in);
        }
    };

    /** Whether the merchant runs a loyalty program. */
    private final boolean loyaltyEnabled;

    /** The web service ID of the merchant (JSON {@code merchant_id}). */
    @Nullable
    @SerializedName("merchant_id")
    private final Long merchantWebServiceId;

    /** The number of orders the user placed at the merchant. */
    private final int ordersCount;

    /** The credit the user can spend at the merchant (JSON {@code potential_credit_amount}). */
    @Nullable
    @SerializedName("potential_credit_amount")
    private final MonetaryValue potentialCredit;

    /** How far the user is towards the next reward, 0 to 100. */
    private final int progressPercentage;

    /** What the user saved at the merchant so far (JSON {@code savings_amount}). */
    @Nullable
    @SerializedName("savings_amount")
    private final MonetaryValue savings;

    /** How much the user has to spend to earn a reward (JSON {@code merchant_spend_amount}). */
    @Nullable
    @SerializedName("merchant_spend_amount")
    private final MonetaryValue shouldSpend;

    /**
     * What the user still has to spend for the next reward (JSON
     * {@code spend_remaining_amount}).
     */
    @Nullable
    @SerializedName("spend_remaining_amount")
    private final MonetaryValue spendRemaining;

    /** What the user spent at the merchant in total (JSON {@code total_volume_amount}). */
    @Nullable
    @SerializedName("total_volume_amount")
    private final MonetaryValue totalVolume;

    /** The credit each reward gives (JSON {@code merchant_earn_amount}). */
    @Nullable
    @SerializedName("merchant_earn_amount")
    private final MonetaryValue willEarn;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Loyalty(@NonNull final Parcel in) {
        // Reads follow the order and types of writeToParcel exactly; the flag travels as an int
        // and only 1 reads back as true.
        this.loyaltyEnabled = (in.readInt() == 1);
        // writeValue tags the value with its type, so a null merchant ID survives the round trip;
        // readLong would have no way to mark it as missing.
        this.merchantWebServiceId = (Long) in.readValue(Long.class.getClassLoader());
        this.ordersCount = in.readInt();
        // Each amount is written with writeParcelable, so a null amount reads back as null rather
        // than as zero cents.
        this.potentialCredit = in.readParcelable(MonetaryValue.class.getClassLoader());
        // The percentage is read as written, with no clamping to 0 to 100.
        this.progressPercentage = in.readInt();
        this.savings = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.shouldSpend = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.spendRemaining = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.totalVolume = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.willEarn = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeInt(this.loyaltyEnabled ? 1 : 0);
        // Written with writeValue rather than writeLong so that null stays distinguishable from an
        // ID of 0.
        dest.writeValue(this.merchantWebServiceId);
        dest.writeInt(this.ordersCount);
        // Keep these writes in the order the Parcel constructor reads them; the amounts are
        // interleaved with the int fields, not grouped.
        dest.writeParcelable(this.potentialCredit, flags);
        dest.writeInt(this.progressPercentage);
        dest.writeParcelable(this.savings, flags);
        dest.writeParcelable(this.shouldSpend, flags);
        dest.writeParcelable(this.spendRemaining, flags);
        dest.writeParcelable(this.totalVolume, flags);
        dest.writeParcelable(this.willEarn, flags);
    }
}
