package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A credit or debit card of the user ({@code credit_card} object). The promoted card is the one
 * payments are charged to. Stored in the {@code credit_cards} table.
 */
@Value
@AllArgsConstructor
public class CreditCard implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard[] newArray(final int size) {
            return new CreditCard[size];
        }

        @Override
        public CreditCard createFromParcel(@NonNull final Parcel in) {
            return new CreditCard(in);
        }
    };

    /** The bank identification number: the first digits of the card number. */
    @Nullable
    private final String bin;

    /** Whether the card is a debit card. */
    private final boolean debit;

    /** The card's description, e.g. its issuer and last digits. */
    @Nullable
    private final String description;

    /** The expiration month, 1 to 12. */
    private final int expirationMonth;

    /** The expiration year. */
    private final int expirationYear;

    /** The card's web service ID. */
    private final long id;

    /** The last four digits of the card number (JSON {@code last_4}). */
    @Nullable
    @SerializedName("last_4")
    private final String last4;

    /** Whether payments are charged to this card. */
    private final boolean promoted;

    /** The card type, e.g. its issuer. */
    @Nullable
    private final String type;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    CreditCard(@NonNull final Parcel in) {
        // Parcel carries no field names, so these reads must follow the exact order and types of
        // writeToParcel; swapping two lines or reading an int where a long was written silently
        // shifts every later field.
        this.bin = in.readString();
        // The flag travels as an int; only 1 reads back as true, any other value as false.
        this.debit = (in.readInt() == 1);
        this.description = in.readString();
        this.expirationMonth = in.readInt();
        this.expirationYear = in.readInt();
        this.id = in.readLong();
        this.last4 = in.readString();
        this.promoted = (in.readInt() == 1);
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this order in step with the Parcel constructor; adding a field means adding it at
        // the same spot in both.
        dest.writeString(this.bin);
        dest.writeInt(this.debit ? 1 : 0);
        dest.writeString(this.description);
        dest.writeInt(this.expirationMonth);
        dest.writeInt(this.expirationYear);
        dest.writeLong(this.id);
        dest.writeString(this.last4);
        dest.writeInt(this.promoted ? 1 : 0);
        dest.writeString(this.type);
    }
}
