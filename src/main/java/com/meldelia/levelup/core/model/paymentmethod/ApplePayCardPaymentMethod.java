package com.meldelia.levelup.core.model.paymentmethod;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.PaymentPreferenceType;
import com.meldelia.levelup.core.model.RequiredField;

/**
 * This class represents card payment methods the user added through Apple Pay.
 */
public final class ApplePayCardPaymentMethod extends AbstractPaymentMethod {

    /**
     * Creator for Parcelable implementation.
     */
    public static final Parcelable.Creator<ApplePayCardPaymentMethod> CREATOR =
            new Parcelable.Creator<ApplePayCardPaymentMethod>() {

                @Override
                public ApplePayCardPaymentMethod createFromParcel(final Parcel source) {
                    // Delegates to the parcel constructor, which must read fields in exactly the
                    // order writeToParcel writes them.
                    return new ApplePayCardPaymentMethod(source);
                }

                @Override
                public ApplePayCardPaymentMethod[] newArray(final int size) {
                    return new ApplePayCardPaymentMethod[size];
                }
            };

    /**
     * Type label.
     */
    public static final String TYPE_LABEL = "apple_pay_card";

    /**
     * The Metadata.
     */
    @NonNull
    @RequiredField
    private final ApplePayCardPaymentMethod$Metadata metadata;

    /**
     * @param description the description of the payment method.
     * @param monthlyBillingDay the day of the month monthly billing charges on, or null.
     * @param monthlyTransactionLimitAmount the most monthly billing charges at once, or null.
     * @param paymentPreferenceType how payments are charged.
     * @param preloadReloadThresholdAmount the balance below which a preload is topped up, or
     *        null.
     * @param preloadValueAmount the amount a preload charges, or null.
     * @param metadata the card's metadata.
     */
    public ApplePayCardPaymentMethod(@NonNull final String description,
            @Nullable final Integer monthlyBillingDay,
            @Nullable final MonetaryValue monthlyTransactionLimitAmount,
            @NonNull final PaymentPreferenceType paymentPreferenceType,
            @Nullable final MonetaryValue preloadReloadThresholdAmount,
            @Nullable final MonetaryValue preloadValueAmount,
            @NonNull final ApplePayCardPaymentMethod$Metadata metadata) {
        // The type label is always TYPE_LABEL; callers cannot choose another for this class.
        super(description, monthlyBillingDay, monthlyTransactionLimitAmount, paymentPreferenceType,
                preloadReloadThresholdAmount, preloadValueAmount, TYPE_LABEL);

        this.metadata = metadata;
    }

    /**
     * Deserialize.
     *
     * @param source the source
     */
    ApplePayCardPaymentMethod(final Parcel source) {
        // The superclass fields come first in the parcel because writeToParcel calls
        // super.writeToParcel before writing the metadata.
        super(source);

        // The metadata follows the superclass fields in the order writeToParcel writes it.
        final int expirationMonth = source.readInt();
        final int expirationYear = source.readInt();
        // readString gives back null wherever null was written.
        final String issuer = source.readString();
        final String last4 = source.readString();
        metadata = new ApplePayCardPaymentMethod$Metadata(expirationMonth, expirationYear, issuer,
                last4);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is month, year, issuer, last4, matching the parcel constructor. A change on
        // one side needs the same change on the other.
        super.writeToParcel(dest, flags);

        dest.writeInt(metadata.expirationMonth);
        dest.writeInt(metadata.expirationYear);
        dest.writeString(metadata.issuer);
        dest.writeString(metadata.last4);
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Lets equals ask the other object whether it accepts this type, so a.equals(b) and
        // b.equals(a) agree.
        return other instanceof ApplePayCardPaymentMethod;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApplePayCardPaymentMethod)) {
            return false;
        }
        final ApplePayCardPaymentMethod other = (ApplePayCardPaymentMethod) o;
        // Asks the other side too, so equality stays symmetric with any superclass equals that
        // also uses canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        // Compares the fields held by the superclass.
        if (!super.equals(o)) {
            return false;
        }
        // Metadata is required and non-null, so it needs no null check.
        return this.metadata.equals(other.metadata);
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        // Combines both hashes so equal objects hash equally, e.g. super hash 1 and metadata hash
        // 2 give (59 + 1) * 59 + 2 = 3542.
        return (prime + super.hashCode()) * prime + metadata.hashCode();
    }

    @Override
    public String toString() {
        return "ApplePayCardPaymentMethod(super=" + super.toString() + ", metadata=" + metadata
                + ")";
    }

    /**
     * @return the metadata
     */
    @Override
    public ApplePayCardPaymentMethod$Metadata getMetadata() {
        return metadata;
    }
}
