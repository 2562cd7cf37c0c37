package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.core.storage.ValueCodec;

import java.io.Serializable;

/**
 * Defines the columns in the {@code payment_methods} table.
 */
public final class PaymentMethodColumns implements BaseColumns {

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri;

    /**
     * @param context An application context
     * @return the {@link Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("payment_methods").build();
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Converts the given {@code AbstractPaymentMethod} into a {@code ContentValues}.
     *
     * @param paymentMethod {@link AbstractPaymentMethod} to convert
     * @return a {@code ContentValues} for this {@code AbstractPaymentMethod}
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final AbstractPaymentMethod paymentMethod) {

        final ContentValues values = new ContentValues(8);
        values.put(DESCRIPTION, paymentMethod.getDescription());
        // The metadata must be Serializable. The cast throws ClassCastException otherwise.
        values.put(METADATA, ValueCodec.encode((Serializable)paymentMethod.getMetadata()));

        // Billing day is written as an explicit NULL when absent, so an update clears it.
        final Integer monthlyBillingDay = paymentMethod.getMonthlyBillingDay();
        if (null != monthlyBillingDay) {
            values.put(MONTHLY_BILLING_DAY, monthlyBillingDay);
        } else {
            values.putNull(MONTHLY_BILLING_DAY);
        }

        ProviderUtils.putMonetaryValue(values, MONTHLY_TRANSACTION_LIMIT_AMOUNT,
                paymentMethod.getMonthlyTransactionLimitAmount());

        // Stored as the enum constant's name, so renaming a constant breaks reading existing rows.
        values.put(PAYMENT_PREFERENCE_TYPE, paymentMethod.getPaymentPreferenceType().name());

        ProviderUtils.putMonetaryValue(values, PRELOAD_RELOAD_THRESHOLD_AMOUNT,
                paymentMethod.getPreloadReloadThresholdAmount());
        ProviderUtils.putMonetaryValue(values, PRELOAD_VALUE_AMOUNT, paymentMethod.getPreloadValueAmount());
        values.put(TYPE, paymentMethod.getType());

        return values;
    }

    /**
     * @see AbstractPaymentMethod#getDescription()
     */
    static final String DESCRIPTION = "description";

    /**
     * @see AbstractPaymentMethod#getMetadata()
     */
    static final String METADATA = "metadata";

    /**
     * @see AbstractPaymentMethod#getMonthlyBillingDay()
     */
    static final String MONTHLY_BILLING_DAY = "monthly_billing_day";

    /**
     * @see AbstractPaymentMethod#getMonthlyTransactionLimitAmount()
     */
    static final String MONTHLY_TRANSACTION_LIMIT_AMOUNT = "monthly_transaction_limit_amount";

    /**
     * @see AbstractPaymentMethod#getPaymentPreferenceType()
     */
    static final String PAYMENT_PREFERENCE_TYPE = "payment_preference_type";

    /**
     * @see AbstractPaymentMethod#getPreloadReloadThresholdAmount()
     */
    static final String PRELOAD_RELOAD_THRESHOLD_AMOUNT = "preload_reload_threshold_amount";

    /**
     * @see AbstractPaymentMethod#getPreloadValueAmount()
     */
    static final String PRELOAD_VALUE_AMOUNT = "preload_value_amount";

    /**
     * @see AbstractPaymentMethod#getType()
     */
    static final String TYPE = "type";
}
