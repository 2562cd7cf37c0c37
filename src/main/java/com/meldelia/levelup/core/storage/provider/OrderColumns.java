package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.Order;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * Defines the columns in the {@code orders} table.
 */
public final class OrderColumns implements BaseColumns {
    /**
     * @see Order#getBalanceAmount()
     */
    static final String BALANCE_AMOUNT = "balance_amount";

    /**
     * @see Order#getBundleClosedAt()
     */
    static final String BUNDLE_CLOSED_AT = "bundle_closed_at";

    /**
     * @see Order#getBundleDescriptor()
     */
    static final String BUNDLE_DESCRIPTOR = "bundle_descriptor";

    /**
     * @see Order#getContributionAmount()
     */
    static final String CONTRIBUTION_AMOUNT = "contribution_amount";

    /**
     * @see Order#getContributionTargetName()
     */
    static final String CONTRIBUTION_TARGET_NAME = "contribution_target_name";

    /**
     * @see Order#getCreatedAt()
     */
    static final String CREATED_AT = "created_at";

    /**
     * @see Order#getCreditAppliedAmount()
     */
    static final String CREDIT_APPLIED_AMOUNT = "credit_applied_amount";

    /**
     * @see Order#getCreditEarnedAmount()
     */
    static final String CREDIT_EARNED_AMOUNT = "credit_earned_amount";

    /**
     * @see Order#getLocationExtendedAddress()
     */
    static final String LOCATION_EXTENDED_ADDRESS = "location_extended_address";

    /**
     * @see Order#getLocationLocality()
     */
    static final String LOCATION_LOCALITY = "location_locality";

    /**
     * @see Order#getLocationName()
     */
    static final String LOCATION_NAME = "location_name";

    /**
     * @see Order#getLocationPostalCode()
     */
    static final String LOCATION_POSTAL_CODE = "location_postal_code";

    /**
     * @see Order#getLocationRegion()
     */
    static final String LOCATION_REGION = "location_region";

    /**
     * @see Order#getLocationStreetAddress()
     */
    static final String LOCATION_STREET_ADDRESS = "location_street_address";

    /**
     * @see Order#getLocationWebServiceId()
     */
    static final String LOCATION_WEB_SERVICE_ID = "location_id";

    /**
     * @see Order#getMerchantWebServiceId()
     */
    static final String MERCHANT_ID = "merchant_id";

    /**
     * @see Order#getMerchantName()
     */
    static final String MERCHANT_NAME = "merchant_name";

    /**
     * @see Order#getRefundedAt()
     */
    static final String REFUNDED_AT = "refunded_at";

    /**
     * @see Order#getSpendAmount()
     */
    static final String SPEND_AMOUNT = "spend_amount";

    /**
     * @see Order#getTipAmount()
     */
    static final String TIP_AMOUNT = "tip_amount";

    /**
     * @see Order#getTotalAmount()
     */
    static final String TOTAL_AMOUNT = "total_amount";

    /**
     * @see Order#getTransactedAt()
     */
    static final String TRANSACTED_AT = "transacted_at";

    /**
     * @see Order#getUuid()
     */
    static final String UUID = "uuid";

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
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("orders").build();
                    uri = FormatUtils.checkNotNull(uri);
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Converts the given {@code Order} into a {@code ContentValues}.
     *
     * @param input an {@link Order}
     * @return a {@code ContentValues} for the {@code Order}
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final Order input) {
        // Fails fast on null before any column is written.
        Preconditions.checkNotNull(input, "order");

        final ContentValues values = new ContentValues();

        final MonetaryValue balanceAmount = input.getBalanceAmount();
        // Absent amounts are left out of the values rather than set to NULL, so an update keeps
        // the old amount.
        if (null != balanceAmount) {
            values.put(BALANCE_AMOUNT, balanceAmount.getAmount());
        }

        ProviderUtils.putString(values, BUNDLE_CLOSED_AT, input.getBundleClosedAt());
        ProviderUtils.putString(values, BUNDLE_DESCRIPTOR, input.getBundleDescriptor());

        final MonetaryValue contributionAmount = input.getContributionAmount();
        if (null != contributionAmount) {
            values.put(CONTRIBUTION_AMOUNT, contributionAmount.getAmount());
        }

        ProviderUtils.putString(values, CONTRIBUTION_TARGET_NAME, input.getContributionTargetName());
        ProviderUtils.putString(values, CREATED_AT, input.getCreatedAt());

        final MonetaryValue creditAppliedAmount = input.getCreditAppliedAmount();
        if (null != creditAppliedAmount) {
            values.put(CREDIT_APPLIED_AMOUNT, creditAppliedAmount.getAmount());
        }

        final MonetaryValue creditEarnedAmount = input.getCreditEarnedAmount();
        if (null != creditEarnedAmount) {
            values.put(CREDIT_EARNED_AMOUNT, creditEarnedAmount.getAmount());
        }

        ProviderUtils.putString(values, LOCATION_EXTENDED_ADDRESS, input.getLocationExtendedAddress());
        ProviderUtils.putString(values, LOCATION_LOCALITY, input.getLocationLocality());
        ProviderUtils.putString(values, LOCATION_NAME, input.getLocationName());
        ProviderUtils.putString(values, LOCATION_POSTAL_CODE, input.getLocationPostalCode());
        ProviderUtils.putString(values, LOCATION_REGION, input.getLocationRegion());
        ProviderUtils.putString(values, LOCATION_STREET_ADDRESS, input.getLocationStreetAddress());
        // Location and merchant ids are always written, including null.
        values.put(LOCATION_WEB_SERVICE_ID, input.getLocationWebServiceId());
        values.put(MERCHANT_ID, input.getMerchantWebServiceId());

        ProviderUtils.putString(values, MERCHANT_NAME, input.getMerchantName());
        ProviderUtils.putString(values, REFUNDED_AT, input.getRefundedAt());

        final MonetaryValue spendAmount = input.getSpendAmount();
        if (null != spendAmount) {
            values.put(SPEND_AMOUNT, spendAmount.getAmount());
        }

        final MonetaryValue tipAmount = input.getTipAmount();
        if (null != tipAmount) {
            values.put(TIP_AMOUNT, tipAmount.getAmount());
        }

        final MonetaryValue totalAmount = input.getTotalAmount();
        if (null != totalAmount) {
            values.put(TOTAL_AMOUNT, totalAmount.getAmount());
        }

        ProviderUtils.putString(values, TRANSACTED_AT, input.getTransactedAt());

        // The uuid is always written, so a null uuid stores NULL.
        values.put(UUID, input.getUuid());

        return values;
    }
}
