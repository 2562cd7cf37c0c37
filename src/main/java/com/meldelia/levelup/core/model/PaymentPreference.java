package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The payment preference the user chose ({@code payment_preference} object), sent with
 * {@code PUT v15/apps/payment_preference}.
 */
@Value
@AllArgsConstructor
public class PaymentPreference implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<PaymentPreference> CREATOR = new Creator<PaymentPreference>() {
        @Override
        public PaymentPreference[] newArray(final int size) {
            return new PaymentPreference[size];
        }

        @Override
        public PaymentPreference createFromParcel(@NonNull final Parcel in) {
            return new PaymentPreference(in);
        }
    };

    /** Whether the user pays by preloading credit. */
    private final boolean preload;

    /** The amount to preload, or null for the server's default. */
    @Nullable
    private final MonetaryValue preloadValueAmount;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    PaymentPreference(@NonNull final Parcel in) {
        // The boolean travels as 1 or 0, and any value other than 1 reads back as false.
        this.preload = (in.readInt() == 1);
        // A null amount, meaning the server's default, round-trips as null.
        this.preloadValueAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // This must stay first because the constructor reads this int before the amount.
        dest.writeInt(this.preload ? 1 : 0);
        dest.writeParcelable(this.preloadValueAmount, flags);
    }
}
