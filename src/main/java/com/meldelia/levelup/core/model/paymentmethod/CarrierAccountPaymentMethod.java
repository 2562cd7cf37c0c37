/*
 * Models a carrier-account payment method: the shared fields live in AbstractPaymentMethod, and
 * this class adds one Metadata value holding the carrier and last four digits. Instances are built
 * with the full constructor or rebuilt from an Android Parcel through CREATOR. The Parcel
 * constructor must read the same fields in the same order that writeToParcel writes them. Equality
 * and hashing combine the superclass result with the metadata.
 */
package com.meldelia.levelup.core.model.paymentmethod;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.PaymentPreferenceType;
import com.meldelia.levelup.core.model.RequiredField;

/**
 * This class represents Carrier Account (i.e. Mobile Payment) payment methods.
 */
public final class CarrierAccountPaymentMethod extends AbstractPaymentMethod {

    /**
     * Creator for Parcelable implementation.
     */
    public static final Parcelable.Creator<CarrierAccountPaymentMethod> CREATOR =
            new Parcelable.Creator<CarrierAccountPaymentMethod>() {

                // Rebuilds one instance by delegating to the package-private Parcel constructor.
                @Override
                public CarrierAccountPaymentMethod createFromParcel(final Parcel source) {
                    return new CarrierAccountPaymentMethod(source);
                }

                @Override
                public CarrierAccountPaymentMethod[] newArray(final int size) {
                    return new CarrierAccountPaymentMethod[size];
                }
            };

    /**
     * Type label.
     */
    public static final String TYPE_LABEL = "carrier";

    /**
     * The Metadata.
     */
    @RequiredField
    private final CarrierAccountPaymentMethod$Metadata metadata;

    /**
     * TYPE_LABEL is always passed to the superclass, so callers cannot choose the type; metadata
     * is stored as given.
     */
    public CarrierAccountPaymentMethod(final String paymentMethodId,
            final Integer displayOrder,
            final MonetaryValue pendingBalance,
            final PaymentPreferenceType preference,
            final MonetaryValue preferenceMinimumValue,
            final MonetaryValue preferenceValue, final CarrierAccountPaymentMethod$Metadata metadata) {
        super(paymentMethodId, displayOrder, pendingBalance, preference,
                preferenceMinimumValue, preferenceValue,
                TYPE_LABEL);

        this.metadata = metadata;
    }

    /**
     * Deserialize.
     *
     * @param source the source
     */
    CarrierAccountPaymentMethod(final Parcel source) {
        // The superclass reads its own fields first, matching writeToParcel, which writes them
        // before the metadata.
        super(source);

        // Carrier is read before last4, the order writeToParcel uses; swapping these would
        // exchange the two values, and a null string read here makes the Metadata constructor
        // throw NullPointerException.
        final String carrier = source.readString();
        final String last4 = source.readString();
        metadata = new CarrierAccountPaymentMethod$Metadata(carrier, last4);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        // Written after the superclass fields and read back in this order by the Parcel
        // constructor.
        dest.writeString(metadata.carrier);
        dest.writeString(metadata.last4);
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CarrierAccountPaymentMethod;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CarrierAccountPaymentMethod)) {
            return false;
        }
        final CarrierAccountPaymentMethod other = (CarrierAccountPaymentMethod) o;
        // Asking the other object's canEqual keeps equality symmetric if that object's class
        // rejects this one.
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
        // With superclass hash S and metadata hash M this yields (59 + S) * 59 + M; for S = 1 and
        // M = 2 that is 60 * 59 + 2 = 3542.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        final Object $metadata = this.getMetadata();
        result = result * PRIME + ($metadata == null ? 0 : $metadata.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CarrierAccountPaymentMethod(super=" + super.toString() + ", metadata="
                + this.getMetadata() + ")";
    }

    /**
     * @return the metadata
     */
    @Override
    public CarrierAccountPaymentMethod$Metadata getMetadata() {
        // Narrows the superclass return type to the carrier Metadata so callers need no cast.
        return metadata;
    }
}
