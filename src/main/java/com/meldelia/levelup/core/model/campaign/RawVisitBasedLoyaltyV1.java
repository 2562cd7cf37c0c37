package com.meldelia.levelup.core.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.RequiredField;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Contains the data from a {@link com.meldelia.levelup.core.model.VisitBasedLoyalty} that is not
 * already in the core model classes.
 */
@Value
@AllArgsConstructor
public class RawVisitBasedLoyaltyV1 implements Parcelable {

    /** The representation key for this model. */
    @NonNull
    public static final String REPRESENTATION_KEY = "raw_visit_based_loyalty_v1";

    /** Parcelable creator. */
    @NonNull
    public static final Creator<RawVisitBasedLoyaltyV1> CREATOR = new Creator<RawVisitBasedLoyaltyV1>() {
        @Override
        public RawVisitBasedLoyaltyV1[] newArray(final int size) {
            return new RawVisitBasedLoyaltyV1[size];
        }

        @Override
        public RawVisitBasedLoyaltyV1 createFromParcel(@NonNull final Parcel in) {
            return new RawVisitBasedLoyaltyV1(in);
        }
    };

    /**
     * An amount to award the user once the {@link #requiredVisitCount} is reached.
     */
    @NonNull
    @RequiredField
    private final MonetaryValue earnAmount;

    /** The number of qualifying visits the user has made. */
    private final long progressVisitCount;

    /**
     * An amount that an order must exceed to count as a qualifying visit.
     */
    @NonNull
    @RequiredField
    private final MonetaryValue qualifyingOrderSpendAmount;

    /** The total number of visits required to receive the {@link #getEarnAmount()}. */
    private final long requiredVisitCount;

    /**
     * Reads earn amount, visit count, qualifying spend and required count in the same order
     * writeToParcel writes them; both sides must change together or every later field is misread.
     */
    RawVisitBasedLoyaltyV1(@NonNull final Parcel in) {
        this.earnAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.progressVisitCount = in.readLong();
        this.qualifyingOrderSpendAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.requiredVisitCount = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // This order defines the parcel layout read by the Parcel constructor; the two longs sit
        // between parcelables, so swapping any pair breaks decoding.
        dest.writeParcelable(this.earnAmount, flags);
        dest.writeLong(this.progressVisitCount);
        dest.writeParcelable(this.qualifyingOrderSpendAmount, flags);
        dest.writeLong(this.requiredVisitCount);
    }
}
