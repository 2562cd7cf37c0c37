/*
 * Holds a debit card's expiration month and year, issuer and last four digits as an immutable
 * value with value-based equality, hashing and a readable string. Issuer and last4 are rejected
 * when null, and the int fields accept any value, zero included. The debit card payment method
 * class reads the package-private fields directly when writing its parcel.
 */
package com.meldelia.levelup.core.model.paymentmethod;

import com.google.gson.annotations.SerializedName;
import com.meldelia.levelup.core.model.RequiredField;

import java.io.Serializable;

/**
 * Rest of the metadata payment method object.
 */
public final class DebitCardPaymentMethod$Metadata implements Serializable {
    /**
     * Keeping this UID fixed lets Java serialization read streams written earlier; a new value
     * makes them fail.
     */
    private static final long serialVersionUID = -8922820980139945596L;
    final int expirationMonth;
    final int expirationYear;
    @RequiredField
    final String issuer;
    /**
     * Gson fills this field from the JSON key last_4.
     */
    @SerializedName(value = "last_4")
    @RequiredField
    final String last4;

    public DebitCardPaymentMethod$Metadata(int expirationMonth, int expirationYear, String issuer, String last4) {
        if (issuer == null) {
            throw new NullPointerException("issuer");
        }
        if (last4 == null) {
            throw new NullPointerException("last4");
        }
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.issuer = issuer;
        this.last4 = last4;
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (o != this) {
            if (!(o instanceof DebitCardPaymentMethod$Metadata)) {
                z = false;
            } else {
                DebitCardPaymentMethod$Metadata other = (DebitCardPaymentMethod$Metadata) o;
                // Month and year are compared as ints before issuer and last4, and a pair of nulls
                // counts as equal.
                if (getExpirationMonth() != other.getExpirationMonth()) {
                    z = false;
                } else if (getExpirationYear() != other.getExpirationYear()) {
                    z = false;
                } else if (!(getIssuer() == null ? other.getIssuer() == null : getIssuer().equals(other.getIssuer()))) {
                    z = false;
                } else if (!(getLast4() == null ? other.getLast4() == null : getLast4().equals(other.getLast4()))) {
                    z = false;
                }
            }
        }
        return z;
    }

    public int hashCode() {
        // Each field in turn is added after multiplying by 59: month 1 and year 2 give 60 * 59 + 2
        // = 3542, issuer adds 3542 * 59 = 208978 to its hash, and last4's hash is added to that
        // result times 59; overflow wraps.
        int hashCode = ((getExpirationMonth() + 59) * 59) + getExpirationYear();
        int i = (getIssuer() == null ? 0 : getIssuer().hashCode()) + (hashCode * 59);
        return (i * 59) + (getLast4() == null ? 0 : getLast4().hashCode());
    }

    public String toString() {
        return "DebitCardPaymentMethod.Metadata(expirationMonth=" + getExpirationMonth() + ", expirationYear=" + getExpirationYear() + ", issuer=" + getIssuer() + ", last4=" + getLast4() + ")";
    }

    public int getExpirationMonth() {
        return this.expirationMonth;
    }

    public int getExpirationYear() {
        return this.expirationYear;
    }

    public String getIssuer() {
        return this.issuer;
    }

    public String getLast4() {
        return this.last4;
    }
}
