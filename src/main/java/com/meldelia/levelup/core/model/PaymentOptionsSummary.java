package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The payment preferences the user can choose from ({@code v15/payment_options_summary},
 * {@code payment_options_summary} object) and the terms of each.
 */
@Value
@AllArgsConstructor
public class PaymentOptionsSummary implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<PaymentOptionsSummary> CREATOR =
            new Creator<PaymentOptionsSummary>() {
                @Override
                public PaymentOptionsSummary[] newArray(final int size) {
                    return new PaymentOptionsSummary[size];
                }

                @Override
                public PaymentOptionsSummary createFromParcel(@NonNull final Parcel in) {
                    return new PaymentOptionsSummary(in);
                }
            };

    /** The most that is charged at once with monthly billing. */
    @Nullable
    private final MonetaryValue maxCreditLimitAmount;

    /** The day of the month monthly billing charges on. */
    private final int monthlyBillingDay;

    /** The preferences the user can choose from, in the order to offer them. */
    @NonNull
    @RequiredField
    private final List<PaymentPreferenceType> options;

    /** The balance below which a preload is topped up again. */
    @Nullable
    private final MonetaryValue preloadReloadThresholdAmount;

    /** The amount a preload charges. */
    @Nullable
    private final MonetaryValue preloadValueAmount;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    PaymentOptionsSummary(@NonNull final Parcel in) {
        // MonetaryValue's class loader lets the parcel find its CREATOR. A null amount written by
        // writeParcelable reads back as null.
        this.maxCreditLimitAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.monthlyBillingDay = in.readInt();
        final List<PaymentPreferenceType> optionList = new ArrayList<PaymentPreferenceType>();
        // Options travel as enum names. The list is never null here because options is always
        // written non-null. valueOf throws IllegalArgumentException for a name with no matching
        // constant, so renaming a constant breaks parcels written under the old name.
        for (final String optionName : in.createStringArrayList()) {
            optionList.add(PaymentPreferenceType.valueOf(optionName));
        }
        this.options = optionList;
        this.preloadReloadThresholdAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.preloadValueAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeParcelable(this.maxCreditLimitAmount, flags);
        dest.writeInt(this.monthlyBillingDay);
        // Sized to the option count up front. Order is kept, so the options come back in the order
        // to offer them.
        final ArrayList<String> optionNames = new ArrayList<String>(this.options.size());
        for (final PaymentPreferenceType option : this.options) {
            optionNames.add(option.name());
        }
        dest.writeStringList(optionNames);
        dest.writeParcelable(this.preloadReloadThresholdAmount, flags);
        dest.writeParcelable(this.preloadValueAmount, flags);
    }
}
