package com.meldelia.levelup.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.ui.UiResources;

import java.util.Currency;
import java.util.Locale;

/**
 * The user's credit and spend at a merchant, ready for the rewards views: the credit available,
 * the currency and locale to format it in, and the total spend with the spend thresholds of the
 * reward levels ({@code array/rewards_reward_thresholds}, in cents, ascending).
 */
public final class CreditBalance {

    /** The context the balance was made in; used to read resources while formatting. */
    @NonNull
    public final Context context;

    /** The merchant loyalty the balance comes from. */
    @NonNull
    public final Loyalty loyalty;

    /** The credit available at the merchant, in cents. */
    public final long amount;

    /** The currency of the amounts. */
    @NonNull
    public final Currency currency;

    /** The ISO 4217 code of {@link #currency}. */
    @NonNull
    public final String currencyCode;

    /** The locale to format amounts in. */
    @NonNull
    public final Locale locale;

    /** What the user spent at the merchant in total, in cents. */
    public final int totalSpend;

    /** The total spend each reward level starts at, in cents, ascending. */
    @NonNull
    public final int[] levelThresholds;

    /**
     * @param context the context to read the locale and the level thresholds with.
     * @param loyalty the user's loyalty at the merchant.
     */
    public CreditBalance(@NonNull final Context context, @NonNull final Loyalty loyalty) {
        this.context = context;
        this.loyalty = loyalty;
        // A missing credit counts as 0 cents.
        this.amount = getAmount(loyalty.getPotentialCredit());
        // The currency is always USD, whatever the locale; the locale only decides how the amount
        // is formatted.
        this.currencyCode = MonetaryValue.USD;
        this.currency = Currency.getInstance(currencyCode);
        this.locale = MonetaryValue.getLocale(context);
        // The cast keeps only the low 32 bits, so the total must stay below 2,147,483,648 cents
        // for the threshold comparisons to hold.
        this.totalSpend = (int) getAmount(loyalty.getTotalVolume());
        this.levelThresholds =
                context.getResources().getIntArray(UiResources.rewards_reward_thresholds);
    }

    /**
     * @param totalSpend the total spend, in cents.
     * @param levelThresholds the total spend each level starts at, ascending.
     * @return the index of the highest level whose threshold {@code totalSpend} reaches, or 0 if
     *         it reaches none.
     */
    public static int getLevel(final int totalSpend, @NonNull final int[] levelThresholds) {
        // A spend below every threshold, or an empty threshold array, gives level 0.
        int level = 0;

        for (int i = 0; i < levelThresholds.length; i++) {
            // The loop never breaks, so the last threshold reached wins, which is the highest for
            // ascending thresholds. For example, spend 2500 with {0, 1000, 5000} gives 1.
            if (totalSpend >= levelThresholds[i]) {
                level = i;
            }
        }

        return level;
    }

    /**
     * @param value an amount, or null.
     * @return the amount in cents, 0 for null.
     */
    private static long getAmount(final MonetaryValue value) {
        // A null amount becomes 0 instead of failing, so loyalties without these values still
        // build.
        return null == value ? 0L : value.getAmount();
    }
}
