/*
 * Holds the carrier name and last four digits for a carrier-account payment method as an immutable
 * value, with value-based equality, hashing and a readable string. The constructor refuses null
 * for either field. The payment method class in the same package reads the package-private fields
 * directly when writing its parcel.
 */
package com.meldelia.levelup.core.model.paymentmethod;

import com.google.gson.annotations.SerializedName;
import com.meldelia.levelup.core.model.RequiredField;

import java.io.Serializable;

/**
 * Rest of the metadata payment method object.
 */
public final class CarrierAccountPaymentMethod$Metadata implements Serializable {
    /**
     * Java serialization keeps reading streams written with this UID; changing it makes earlier
     * streams fail to deserialize.
     */
    private static final long serialVersionUID = -610198671522605248L;
    @RequiredField
    final String carrier;
    /**
     * Gson maps the JSON key last_4 onto this field.
     */
    @SerializedName(value = "last_4")
    @RequiredField
    final String last4;

    public CarrierAccountPaymentMethod$Metadata(String carrier, String last4) {
        if (carrier == null) {
            throw new NullPointerException("carrier");
        }
        if (last4 == null) {
            throw new NullPointerException("last4");
        }
        this.carrier = carrier;
        this.last4 = last4;
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (o != this) {
            if (!(o instanceof CarrierAccountPaymentMethod$Metadata)) {
                z = false;
            } else {
                CarrierAccountPaymentMethod$Metadata other = (CarrierAccountPaymentMethod$Metadata) o;
                if (!(getCarrier() == null ? other.getCarrier() == null : getCarrier().equals(other.getCarrier()))) {
                    z = false;
                } else if (!(getLast4() == null ? other.getLast4() == null : getLast4().equals(other.getLast4()))) {
                    z = false;
                }
            }
        }
        return z;
    }

    /**
     * Combines as (carrierHash + 59) * 59 + last4Hash, so hashes 10 and 20 give 69 * 59 + 20 =
     * 4091; a null field counts as 0 and int overflow wraps.
     */
    public int hashCode() {
        int i = 0;
        int hashCode = (getCarrier() == null ? 0 : getCarrier().hashCode()) + 59;
        if (getLast4() != null) {
            i = getLast4().hashCode();
        }
        return (hashCode * 59) + i;
    }

    public String toString() {
        return "CarrierAccountPaymentMethod.Metadata(carrier=" + getCarrier() + ", last4=" + getLast4() + ")";
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getLast4() {
        return this.last4;
    }
}
