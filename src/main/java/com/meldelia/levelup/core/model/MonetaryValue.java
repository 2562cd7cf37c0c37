package com.meldelia.levelup.core.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * An amount of money in the smallest unit of its currency (US cents). The API and the local
 * tables carry money as such an integer ({@code *_amount}); this class formats it for display in
 * the locale of a {@link Context}.
 */
@Value
@AllArgsConstructor
public class MonetaryValue implements Parcelable, Serializable {

    /** The ISO 4217 code of the currency of every amount the API returns. */
    @NonNull
    public static final String USD = "USD";

    /** Parcelable creator. */
    @NonNull
    public static final Creator<MonetaryValue> CREATOR = new Creator<MonetaryValue>() {
        @Override
        public MonetaryValue[] newArray(final int size) {
            return new MonetaryValue[size];
        }

        @Override
        public MonetaryValue createFromParcel(@NonNull final Parcel in) {
            return new MonetaryValue(in);
        }
    };

    /**
     * Kept fixed so that serialized instances remain readable when the class changes; changing it
     * breaks reading of any already serialized value.
     */
    private static final long serialVersionUID = -5402236719302532171L;

    /** The amount in cents; negative for credits and refunds. */
    private final long amount;

    /**
     * Reads the amount written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in the parcel to read from.
     */
    MonetaryValue(@NonNull final Parcel in) {
        this.amount = in.readLong();
    }

    /**
     * Formats the amount with its currency symbol and cents, e.g. {@code $5.00}.
     *
     * @param context the context whose locale is used.
     * @return the formatted amount.
     */
    @NonNull
    public String getFormattedAmountWithCurrencySymbol(@NonNull final Context context) {
        return getFormattedMoney(amount, Currency.getInstance(USD), getLocale(context));
    }

    /**
     * Formats the amount with its currency symbol, dropping the cents when they are zero, e.g.
     * {@code $5} for 500 cents but {@code $5.25} for 525 cents.
     *
     * @param context the context whose locale is used.
     * @return the formatted amount.
     */
    @NonNull
    public String getFormattedCentStrippedAmountWithCurrencySymbol(
            @NonNull final Context context) {
        // Java's remainder keeps the sign, so -500 also counts as whole dollars and shows no
        // cents, while 525 and -525 keep theirs.
        if (0 == amount % 100) {
            return getFormattedMoneyNoDecimal(context, USD, amount);
        }

        return getFormattedAmountWithCurrencySymbol(context);
    }

    /**
     * Formats an amount in the smallest unit of a currency with the currency symbol and the
     * currency's usual number of decimals.
     *
     * @param amount the amount in the smallest unit of {@code currency} (cents for USD).
     * @param currency the currency of the amount.
     * @param locale the locale to format for.
     * @return the formatted amount, e.g. {@code $12.50} for 1250 US cents in the US locale.
     */
    @NonNull
    public static String getFormattedMoney(final long amount, @NonNull final Currency currency,
            @NonNull final Locale locale) {
        final NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);

        // Formats the major units, not the raw cents, e.g. 1250 cents becomes 12.50 and then
        // $12.50.
        return format.format(toMajorUnits(amount, currency));
    }

    /**
     * Formats an amount in the smallest unit of a currency with the currency symbol and without
     * decimals.
     *
     * @param context the context whose locale is used.
     * @param currencyCode the ISO 4217 code of the currency of the amount.
     * @param amount the amount in the smallest unit of the currency (cents for USD).
     * @return the formatted amount, e.g. {@code $12} for 1200 US cents in the US locale.
     */
    @NonNull
    public static String getFormattedMoneyNoDecimal(@NonNull final Context context,
            @NonNull final String currencyCode, final long amount) {
        // Throws IllegalArgumentException for a code that is not an ISO 4217 currency.
        final Currency currency = Currency.getInstance(currencyCode);
        final NumberFormat format = NumberFormat.getCurrencyInstance(getLocale(context));
        format.setCurrency(currency);
        // Both limits are set to zero so no decimals appear; NumberFormat then rounds half-even,
        // so 1250 cents gives $12 and 1350 gives $14 rather than being cut off.
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);

        return format.format(toMajorUnits(amount, currency));
    }

    /**
     * @param context the context to read the configuration of.
     * @return the locale the context's resources are configured for.
     */
    @NonNull
    public static Locale getLocale(@NonNull final Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * @param amount an amount in the smallest unit of {@code currency}.
     * @param currency the currency.
     * @return the amount in the currency's major unit, e.g. 12.50 for 1250 US cents.
     */
    @NonNull
    private static BigDecimal toMajorUnits(final long amount, @NonNull final Currency currency) {
        // The scale moves the decimal point, e.g. 1250 at scale 2 is 12.50. Currencies without
        // minor units report -1 fraction digits, so the scale is held at 0 and the amount is then
        // taken as whole units.
        return BigDecimal.valueOf(amount, Math.max(0, currency.getDefaultFractionDigits()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The amount is the whole parcel form; keep it in step with the Parcel constructor's
        // readLong.
        dest.writeLong(this.amount);
    }
}
