package com.meldelia.levelup.core.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.RequiredField;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The spend-based loyalty representation of a campaign
 * ({@code v15/campaigns/{id}/raw_spend_based_loyalty_v1}): how much the user has spent towards
 * the goal, how much the goal requires and what reaching it earns.
 */
@Value
@AllArgsConstructor
public class RawSpendBasedLoyaltyV1 implements Parcelable {

    /** The representation key for this model. */
    @NonNull
    public static final String REPRESENTATION_KEY = "raw_spend_based_loyalty_v1";

    /** Parcelable creator. */
    @NonNull
    public static final Creator<RawSpendBasedLoyaltyV1> CREATOR =
            new Creator<RawSpendBasedLoyaltyV1>() {
                @Override
                public RawSpendBasedLoyaltyV1[] newArray(final int size) {
                    return new RawSpendBasedLoyaltyV1[size];
                }

                @Override
                public RawSpendBasedLoyaltyV1 createFromParcel(@NonNull final Parcel in) {
                    return new RawSpendBasedLoyaltyV1(in);
                }
            };

    /** An amount to award the user once the {@link #requiredSpendAmount} is reached. */
    @NonNull
    @RequiredField
    private final MonetaryValue earnAmount;

    /** The amount the user has spent towards the {@link #requiredSpendAmount}. */
    @NonNull
    @RequiredField
    private final MonetaryValue progressAmount;

    /** The amount the user has to spend to receive the {@link #earnAmount}. */
    @NonNull
    @RequiredField
    private final MonetaryValue requiredSpendAmount;

    /**
     * Reads earn, progress and required amounts in the order writeToParcel writes them.
     *
     * @param in the parcel to read from.
     */
    RawSpendBasedLoyaltyV1(@NonNull final Parcel in) {
        // All three amounts have the same type. Swapping any two reads, or any two writes, raises
        // no error and silently exchanges the earn, progress and required amounts.
        this.earnAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.progressAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.requiredSpendAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The order must stay earn, progress, required, matching the constructor.
        dest.writeParcelable(this.earnAmount, flags);
        dest.writeParcelable(this.progressAmount, flags);
        dest.writeParcelable(this.requiredSpendAmount, flags);
    }
}
