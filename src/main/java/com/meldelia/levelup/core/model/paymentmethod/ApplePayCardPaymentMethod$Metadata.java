package com.meldelia.levelup.core.model.paymentmethod;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meldelia.levelup.core.model.RequiredField;

import java.io.Serializable;

/**
 * The metadata of an {@link ApplePayCardPaymentMethod}: the card's expiration, issuer and last
 * digits.
 */
public final class ApplePayCardPaymentMethod$Metadata implements Serializable {
    /**
     * Keep this value stable; a different UID makes metadata serialized earlier fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3374502914563711837L;

    /** The expiration month, 1 to 12. */
    final int expirationMonth;

    /** The expiration year. */
    final int expirationYear;

    /** The card's issuer, e.g. {@code Visa}. */
    @RequiredField
    final String issuer;

    /** The last four digits of the card number (JSON {@code last_4}). */
    @SerializedName(value = "last_4")
    @RequiredField
    final String last4;

    /**
     * @param expirationMonth the expiration month.
     * @param expirationYear the expiration year.
     * @param issuer the card's issuer.
     * @param last4 the last four digits of the card number.
     */
    public ApplePayCardPaymentMethod$Metadata(final int expirationMonth, final int expirationYear,
            @NonNull final String issuer, @NonNull final String last4) {
        // These checks back equals and hashCode, which use issuer and last4 without null checks.
        if (issuer == null) {
            throw new NullPointerException("issuer");
        }
        if (last4 == null) {
            throw new NullPointerException("last4");
        }
        // The month is stored without checking the 1 to 12 range.
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.issuer = issuer;
        this.last4 = last4;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApplePayCardPaymentMethod$Metadata)) {
            return false;
        }
        final ApplePayCardPaymentMethod$Metadata other = (ApplePayCardPaymentMethod$Metadata) o;
        // instanceof is enough for symmetry because the class is final.
        return expirationMonth == other.expirationMonth && expirationYear == other.expirationYear
                && issuer.equals(other.issuer) && last4.equals(other.last4);
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        // Same as starting from 1 and folding in each field with factor 59. Month 1 and year 2
        // give (1 + 59) * 59 + 2 = 3542 before issuer and last4. int overflow wraps silently.
        int result = (expirationMonth + prime) * prime + expirationYear;
        result = result * prime + issuer.hashCode();
        return result * prime + last4.hashCode();
    }

    @Override
    public String toString() {
        // The label spells the class with a dot where the class name has a $.
        return "ApplePayCardPaymentMethod.Metadata(expirationMonth=" + expirationMonth
                + ", expirationYear=" + expirationYear + ", issuer=" + issuer + ", last4=" + last4
                + ")";
    }

    /**
     * @return the expiration month, 1 to 12.
     */
    public int getExpirationMonth() {
        return this.expirationMonth;
    }

    /**
     * @return the expiration year.
     */
    public int getExpirationYear() {
        return this.expirationYear;
    }

    /**
     * @return the card's issuer.
     */
    @NonNull
    public String getIssuer() {
        return this.issuer;
    }

    /**
     * @return the last four digits of the card number.
     */
    @NonNull
    public String getLast4() {
        // The JSON key is last_4 through @SerializedName. A missing key is reported under the Java
        // name last4, not last_4.
        return this.last4;
    }
}
