/*
 * Turns the cursor's current row into one concrete payment method. It first reads the six columns
 * that every subclass takes, then the decoded metadata, and then switches on the type column to
 * pick the subclass constructor. Each constructor gets the same six values in the same order, plus
 * the metadata cast to that subclass's Metadata type. A type outside the four known labels throws
 * IllegalArgumentException.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.PaymentPreferenceType;
import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.ApplePayCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.ApplePayCardPaymentMethod$Metadata;
import com.meldelia.levelup.core.model.paymentmethod.CarrierAccountPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CarrierAccountPaymentMethod$Metadata;
import com.meldelia.levelup.core.model.paymentmethod.CreditCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CreditCardPaymentMethod$Metadata;
import com.meldelia.levelup.core.model.paymentmethod.DebitCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.DebitCardPaymentMethod$Metadata;
import com.meldelia.levelup.core.util.FormatUtils;

import java.io.Serializable;

/**
 * Builds payment methods from rows of the {@code payment_methods} table. The {@code type} column
 * selects the subclass, and the {@code metadata} column holds that subclass's encoded metadata.
 */
public final class PaymentMethodCursorFactory
        extends AbstractCursorModelFactory<AbstractPaymentMethod> {

    /**
     * @param context a context.
     */
    public PaymentMethodCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AbstractPaymentMethod from(@NonNull final Cursor cursor) {
        // All shared columns are read before the type is checked. A bad payment_preference_type
        // name therefore makes Enum.valueOf throw IllegalArgumentException before the type is ever
        // looked at.
        final String description = getString(cursor, "description");
        final Integer monthlyBillingDay = getNullableInt(cursor, "monthly_billing_day");
        final MonetaryValue monthlyTransactionLimitAmount =
                getMonetaryValue(cursor, "monthly_transaction_limit_amount");
        // Stored as the constant's name; see PaymentMethodColumns.
        final PaymentPreferenceType paymentPreferenceType =
                PaymentPreferenceType.valueOf(getString(cursor, "payment_preference_type"));
        final MonetaryValue preloadReloadThresholdAmount =
                getMonetaryValue(cursor, "preload_reload_threshold_amount");
        final MonetaryValue preloadValueAmount = getMonetaryValue(cursor, "preload_value_amount");
        // The metadata is held as a plain Serializable and cast only inside the chosen branch. If
        // a row's metadata does not match its type, for example a debit card's metadata under the
        // credit card label, the cast throws ClassCastException.
        final Serializable metadata = getEncoded(cursor, "metadata");
        // The type goes through FormatUtils.checkNotNull before the switch, because a switch on a
        // null String throws NullPointerException.
        final String type = FormatUtils.checkNotNull(getString(cursor, "type"));

        // Case labels in a String switch must be compile-time constants, so each TYPE_LABEL has to
        // stay a constant String. Matching uses equals, so the stored type must match a label
        // exactly, including case.
        switch (type) {
            case CreditCardPaymentMethod.TYPE_LABEL:
                // All four branches pass the same six shared values in the same order. A new
                // subclass needs its own case, with its constructor taking that order and a cast
                // to its own Metadata type.
                return new CreditCardPaymentMethod(description, monthlyBillingDay,
                        monthlyTransactionLimitAmount, paymentPreferenceType,
                        preloadReloadThresholdAmount, preloadValueAmount,
                        (CreditCardPaymentMethod$Metadata) metadata);
            case DebitCardPaymentMethod.TYPE_LABEL:
                return new DebitCardPaymentMethod(description, monthlyBillingDay,
                        monthlyTransactionLimitAmount, paymentPreferenceType,
                        preloadReloadThresholdAmount, preloadValueAmount,
                        (DebitCardPaymentMethod$Metadata) metadata);
            case CarrierAccountPaymentMethod.TYPE_LABEL:
                return new CarrierAccountPaymentMethod(description, monthlyBillingDay,
                        monthlyTransactionLimitAmount, paymentPreferenceType,
                        preloadReloadThresholdAmount, preloadValueAmount,
                        (CarrierAccountPaymentMethod$Metadata) metadata);
            case ApplePayCardPaymentMethod.TYPE_LABEL:
                return new ApplePayCardPaymentMethod(description, monthlyBillingDay,
                        monthlyTransactionLimitAmount, paymentPreferenceType,
                        preloadReloadThresholdAmount, preloadValueAmount,
                        (ApplePayCardPaymentMethod$Metadata) metadata);
            default:
                // The unknown type is put into the message to show which stored value had no
                // matching case.
                throw new IllegalArgumentException(
                        FormatUtils.format("Unknown payment method type %s", type));
        }
    }
}
