package com.meldelia.levelup.core.model.paymentmethod;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.PaymentPreferenceType;
import com.meldelia.levelup.core.model.RequiredField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A payment method of the user ({@code payment_method} object): its description, the payment
 * preference it is used with and the terms of that preference, and its type. Each type keeps
 * its own metadata in a subclass. Stored in the {@code payment_methods} table.
 */
@Getter
@EqualsAndHashCode
@ToString
public abstract class AbstractPaymentMethod implements Parcelable {

    /** The description of the payment method, e.g. the card's issuer and last digits. */
    @NonNull
    @RequiredField
    private final String description;

    /** The day of the month monthly billing charges on, or null without monthly billing. */
    @Nullable
    private final Integer monthlyBillingDay;

    /** The most that monthly billing charges at once, or null without monthly billing. */
    @Nullable
    private final MonetaryValue monthlyTransactionLimitAmount;

    /** How payments with this payment method are charged. */
    @NonNull
    @RequiredField
    private final PaymentPreferenceType paymentPreferenceType;

    /** The balance below which a preload is topped up again, or null without preload. */
    @Nullable
    private final MonetaryValue preloadReloadThresholdAmount;

    /** The amount a preload charges, or null without preload. */
    @Nullable
    private final MonetaryValue preloadValueAmount;

    /** The type label of the subclass, e.g. {@code credit_card}. */
    @NonNull
    @RequiredField
    private final String type;

    /**
     * @param description the description of the payment method.
     * @param monthlyBillingDay the day of the month monthly billing charges on, or null.
     * @param monthlyTransactionLimitAmount the most monthly billing charges at once, or null.
     * @param paymentPreferenceType how payments are charged.
     * @param preloadReloadThresholdAmount the balance below which a preload is topped up, or
     *        null.
     * @param preloadValueAmount the amount a preload charges, or null.
     * @param type the type label of the subclass.
     */
    protected AbstractPaymentMethod(@NonNull final String description,
            @Nullable final Integer monthlyBillingDay,
            @Nullable final MonetaryValue monthlyTransactionLimitAmount,
            @NonNull final PaymentPreferenceType paymentPreferenceType,
            @Nullable final MonetaryValue preloadReloadThresholdAmount,
            @Nullable final MonetaryValue preloadValueAmount, @NonNull final String type) {
        // No null checks here. description, paymentPreferenceType and type are checked on parsing
        // through @RequiredField, which covers every subclass because superclass fields are
        // included.
        this.description = description;
        this.monthlyBillingDay = monthlyBillingDay;
        this.monthlyTransactionLimitAmount = monthlyTransactionLimitAmount;
        this.paymentPreferenceType = paymentPreferenceType;
        this.preloadReloadThresholdAmount = preloadReloadThresholdAmount;
        this.preloadValueAmount = preloadValueAmount;
        this.type = type;
    }

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them; subclasses
     * read their own fields after this.
     *
     * @param source the parcel to read from.
     */
    protected AbstractPaymentMethod(@NonNull final Parcel source) {
        // A subclass Parcel constructor must call this first and then read its own fields, in step
        // with a writeToParcel that calls super first.
        this.description = source.readString();
        // readValue keeps a null Integer, meaning no monthly billing; readInt could not.
        this.monthlyBillingDay = (Integer) source.readValue(Integer.class.getClassLoader());
        this.monthlyTransactionLimitAmount =
                source.readParcelable(MonetaryValue.class.getClassLoader());
        // The enum travels by name. valueOf throws IllegalArgumentException for a name that is no
        // longer a constant, so renaming a constant breaks reading parcels written under the old
        // name.
        this.paymentPreferenceType = PaymentPreferenceType.valueOf(source.readString());
        this.preloadReloadThresholdAmount =
                source.readParcelable(MonetaryValue.class.getClassLoader());
        this.preloadValueAmount = source.readParcelable(MonetaryValue.class.getClassLoader());
        this.type = source.readString();
    }

    /**
     * @return the metadata of the payment method's type, e.g. the card's issuer and expiration.
     */
    public abstract Object getMetadata();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Subclasses must call this first and append their own fields, in the order their Parcel
        // constructor reads them after super(source).
        dest.writeString(this.description);
        dest.writeValue(this.monthlyBillingDay);
        dest.writeParcelable(this.monthlyTransactionLimitAmount, flags);
        // name() throws NullPointerException if the type is null, so a method built with a null
        // type cannot be parcelled.
        dest.writeString(this.paymentPreferenceType.name());
        dest.writeParcelable(this.preloadReloadThresholdAmount, flags);
        dest.writeParcelable(this.preloadValueAmount, flags);
        dest.writeString(this.type);
    }
}
