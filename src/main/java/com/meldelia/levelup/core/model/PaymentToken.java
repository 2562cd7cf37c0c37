package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The user's payment token ({@code v15/payment_token}, {@code payment_token} object): the data the
 * payment QR code encodes, plus an action and a message the code screen may show. Stored in the
 * {@code payment_tokens} table.
 */
@Value
@AllArgsConstructor
public class PaymentToken implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<PaymentToken> CREATOR = new Creator<PaymentToken>() {
        @Override
        public PaymentToken[] newArray(final int size) {
            return new PaymentToken[size];
        }

        @Override
        public PaymentToken createFromParcel(@NonNull final Parcel in) {
            return new PaymentToken(in);
        }
    };

    /** What the user has to do before paying, e.g. add a payment method; null if nothing. */
    @Nullable
    private final String action;

    /** The token data the QR code encodes. */
    @NonNull
    @RequiredField
    private final String data;

    /** The token's web service ID. */
    private final long id;

    /** A message to show with the code. */
    @Nullable
    private final String message;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    PaymentToken(@NonNull final Parcel in) {
        // readString returns null where null was written, so a missing action or message survives
        // the round trip.
        this.action = in.readString();
        this.data = in.readString();
        this.id = in.readLong();
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The order here must match the constructor: action, data, id, message.
        dest.writeString(this.action);
        dest.writeString(this.data);
        // The long sits between strings. Moving it on one side only makes every later field
        // misread.
        dest.writeLong(this.id);
        dest.writeString(this.message);
    }
}
