package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * Defines the columns in the {@code loyalties} table.
 */
public final class LoyaltyColumns implements BaseColumns {
    /**
     * The {@link BaseColumns#_ID} column.
     */
    public static final String idColumn = FormatUtils.checkNotNull(BaseColumns._ID);

    /**
     * @see Loyalty#getMerchantWebServiceId()
     */
    static final String MERCHANT_WEB_SERVICE_ID = "merchant_id";

    /**
     * @see Loyalty#getTotalVolume()
     */
    static final String TOTAL_VOLUME = "total_volume_amount";

    /**
     * @see Loyalty#getShouldSpend()
     */
    static final String SHOULD_SPEND = "merchant_spend_amount";

    /**
     * @see Loyalty#getWillEarn()
     */
    static final String WILL_EARN = "merchant_earn_amount";

    /**
     * @see Loyalty#isLoyaltyEnabled()
     */
    static final String LOYALTY_ENABLED = "loyalty_enabled";

    /**
     * @see Loyalty#getSpendRemaining()
     */
    static final String SPEND_REMAINING = "spend_remaining_amount";

    /**
     * @see Loyalty#getOrdersCount()
     */
    static final String ORDERS_COUNT = "orders_count";

    /**
     * @see Loyalty#getProgressPercentage()
     */
    static final String PROGRESS_PERCENTAGE = "progress_percentage";

    /**
     * @see Loyalty#getSavings()
     */
    static final String SAVINGS = "savings_amount";

    /**
     * @see Loyalty#getPotentialCredit()
     */
    static final String POTENTIAL_CREDIT = "potential_credit_amount";

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                if (null == uri) {
                    final Uri result = LevelUpProvider.buildBaseUri(context).buildUpon()
                            .appendPath("loyalties").build();
                    uri = FormatUtils.checkNotNull(result);
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Converts the given {@code Loyalty} into a {@code ContentValues}.
     *
     * @param loyalty {@link Loyalty} to convert
     * @return a {@code ContentValues} for this {@code Loyalty}
     */
    @NonNull
    public static final ContentValues toContentValues(@NonNull final Loyalty loyalty) {
        // Fails fast on null before any column is written.
        Preconditions.checkNotNull(loyalty, "loyalty");

        final ContentValues values = new ContentValues(9);
        values.put(LOYALTY_ENABLED, loyalty.isLoyaltyEnabled());
        putMonetaryValue(values, WILL_EARN, loyalty.getWillEarn());
        putMonetaryValue(values, SHOULD_SPEND, loyalty.getShouldSpend());
        final Long merchantId = loyalty.getMerchantWebServiceId();
        // Merchant id is written as an explicit NULL when absent, unlike the monetary columns.
        if (null == merchantId) {
            values.putNull(MERCHANT_WEB_SERVICE_ID);
        } else {
            values.put(MERCHANT_WEB_SERVICE_ID, merchantId);
        }
        values.put(ORDERS_COUNT, loyalty.getOrdersCount());
        putMonetaryValue(values, POTENTIAL_CREDIT, loyalty.getPotentialCredit());
        values.put(PROGRESS_PERCENTAGE, loyalty.getProgressPercentage());
        putMonetaryValue(values, SAVINGS, loyalty.getSavings());
        putMonetaryValue(values, SPEND_REMAINING, loyalty.getSpendRemaining());
        putMonetaryValue(values, TOTAL_VOLUME, loyalty.getTotalVolume());
        return values;
    }

    /**
     * A null amount leaves the key out entirely. An insert then takes the column default, and an
     * update keeps the existing value.
     */
    private static void putMonetaryValue(final ContentValues values, final String key,
            final MonetaryValue value) {
        if (null != value) {
            values.put(key, value.getAmount());
        }
    }
}
