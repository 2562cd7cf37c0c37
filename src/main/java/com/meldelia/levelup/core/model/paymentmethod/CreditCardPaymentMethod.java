/*
 * Models a credit card payment method: shared fields come from AbstractPaymentMethod, and this
 * class adds a Metadata value with expiration month and year, issuer and last four digits. Objects
 * are built directly or rebuilt from an Android Parcel through CREATOR. The Parcel constructor
 * reads the same fields in the same order that writeToParcel writes them. Equality and hashing
 * combine the superclass result with the metadata.
 */
package com.meldelia.levelup.core.model.paymentmethod;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.PaymentPreferenceType;
import com.meldelia.levelup.core.model.RequiredField;

/**
 * This class represents credit card payment methods.
 */
public final class CreditCardPaymentMethod extends AbstractPaymentMethod {

    /**
     * Creator for Parcelable implementation.
     */
    public static final Parcelable.Creator<CreditCardPaymentMethod> CREATOR =
            new Parcelable.Creator<CreditCardPaymentMethod>() {

                // Delegates to the package-private Parcel constructor to restore one instance.
                @Override
                public CreditCardPaymentMethod createFromParcel(final Parcel source) {
                    return new CreditCardPaymentMethod(source);
                }

                @Override
                public CreditCardPaymentMethod[] newArray(final int size) {
                    return new CreditCardPaymentMethod[size];
                }
            };

    /**
     * Type label.
     */
    public static final String TYPE_LABEL = "credit_card";

    /**
     * The Metadata.
     */
    @RequiredField
    private final CreditCardPaymentMethod$Metadata metadata;

    /**
     * Always passes TYPE_LABEL to the superclass; metadata is stored as given.
     */
    public CreditCardPaymentMethod(final String paymentMethodId,
            final Integer displayOrder,
            final MonetaryValue pendingBalance, final PaymentPreferenceType preference,
            final MonetaryValue preferenceMinimumValue, final MonetaryValue preferenceValue,
            final CreditCardPaymentMethod$Metadata metadata) {
        super(paymentMethodId, displayOrder, pendingBalance, preference, preferenceMinimumValue,
                preferenceValue, TYPE_LABEL);

        this.metadata = metadata;
    }

    /**
     * Deserialize.
     *
     * @param source the source
     */
    CreditCardPaymentMethod(final Parcel source) {
        // The superclass consumes its own fields first, mirroring the order in writeToParcel.
        super(source);

        // Two ints then two strings, exactly as writeToParcel wrote them; reordering either side
        // misreads every later value, and a null issuer or last4 makes the Metadata constructor
        // throw NullPointerException.
        final int expirationMonth = source.readInt();
        final int expirationYear = source.readInt();
        final String issuer = source.readString();
        final String last4 = source.readString();
        metadata = new CreditCardPaymentMethod$Metadata(expirationMonth, expirationYear, issuer,
                last4);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        // Metadata follows the superclass fields as month, year, issuer, last4, the order the
        // Parcel constructor expects.
        dest.writeInt(metadata.expirationMonth);
        dest.writeInt(metadata.expirationYear);
        dest.writeString(metadata.issuer);
        dest.writeString(metadata.last4);
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CreditCardPaymentMethod;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CreditCardPaymentMethod)) {
            return false;
        }
        final CreditCardPaymentMethod other = (CreditCardPaymentMethod) o;
        // Checking canEqual on the other object keeps equals symmetric across types.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final Object this$metadata = this.getMetadata();
        final Object other$metadata = other.getMetadata();
        if (this$metadata == null ? other$metadata != null : !this$metadata.equals(other$metadata)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Yields (59 + S) * 59 + M for superclass hash S and metadata hash M, so S = 1 and M = 2
        // give 3542.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        final Object $metadata = this.getMetadata();
        result = result * PRIME + ($metadata == null ? 0 : $metadata.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CreditCardPaymentMethod(super=" + super.toString() + ", metadata=" + this.getMetadata()
                + ")";
    }

    /**
     * @return the metadata
     */
    @Override
    public CreditCardPaymentMethod$Metadata getMetadata() {
        // Narrows the superclass return type to the credit card Metadata so callers need no cast.
        return metadata;
    }
}
