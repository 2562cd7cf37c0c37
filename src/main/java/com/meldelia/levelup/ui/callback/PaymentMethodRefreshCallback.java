package com.meldelia.levelup.ui.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.ApplePayCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CarrierAccountPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CreditCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.DebitCardPaymentMethod;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.PaymentMethodColumns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback that replaces the stored payment method with the one of the response.
 */
public final class PaymentMethodRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<PaymentMethodRefreshCallback> CREATOR =
            createCreator(PaymentMethodRefreshCallback.class);

    /**
     * Whether a failed refresh is offered for retry at all.
     */
    private final boolean retryEnabled;

    /**
     * Constructor.
     *
     * @param request the payment method request, run again on retry.
     * @param retryEnabled false to never offer a failed refresh for retry, as for a refresh made in
     *        the background of another screen.
     */
    public PaymentMethodRefreshCallback(@NonNull final AbstractRequest request,
            final boolean retryEnabled) {
        // The tag is always the class name rather than one given by the caller.
        super(request, PaymentMethodRefreshCallback.class.getName());
        this.retryEnabled = retryEnabled;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public PaymentMethodRefreshCallback(@NonNull final Parcel in) {
        super(in);
        // Read after the superclass fields, matching the order in writeToParcel.
        retryEnabled = 1 == in.readByte();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (retryEnabled ? 1 : 0));
    }

    @Override
    public boolean shouldRetry(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, final boolean isCached) {
        // When retry is disabled, the superclass check is not consulted at all.
        return retryEnabled && super.shouldRetry(activity, response, isCached);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // Parsing, including the type lookup, happens before the delete, so a malformed body or
        // unknown type keeps the stored payment method.
        final AbstractPaymentMethod paymentMethod =
                parsePaymentMethod(new JSONObject(response.body));

        // The user has one payment method, so the new one replaces the stored one.
        final ContentResolver resolver = context.getContentResolver();
        final Uri paymentMethodUri = PaymentMethodColumns.getContentUri(context);
        // Every stored row is deleted before the insert, so at most one payment method remains.
        resolver.delete(paymentMethodUri, null, null);
        resolver.insert(paymentMethodUri, PaymentMethodColumns.toContentValues(paymentMethod));

        return paymentMethod;
    }

    /**
     * Parses a {@code payment_method} object into the class its {@code type} names.
     *
     * @param json the wrapped payment method.
     * @return the payment method.
     * @throws JSONException if the object is malformed or its type is unknown.
     */
    @NonNull
    private static AbstractPaymentMethod parsePaymentMethod(@NonNull final JSONObject json)
            throws JSONException {
        // getJSONObject and getString throw JSONException when "payment_method" or its "type" is
        // missing.
        final String type = json.getJSONObject("payment_method").getString("type");

        if (CreditCardPaymentMethod.TYPE_LABEL.equals(type)) {
            return parsePaymentMethod(json, CreditCardPaymentMethod.class);
        } else if (DebitCardPaymentMethod.TYPE_LABEL.equals(type)) {
            return parsePaymentMethod(json, DebitCardPaymentMethod.class);
        } else if (CarrierAccountPaymentMethod.TYPE_LABEL.equals(type)) {
            return parsePaymentMethod(json, CarrierAccountPaymentMethod.class);
        } else if (ApplePayCardPaymentMethod.TYPE_LABEL.equals(type)) {
            return parsePaymentMethod(json, ApplePayCardPaymentMethod.class);
        }

        // An unknown type goes down the same JSONException path as a malformed body.
        throw new JSONException("Unknown payment method type " + type);
    }

    /**
     * @param <P> the payment method class.
     * @param json the wrapped payment method.
     * @param type the payment method class.
     * @return the payment method.
     * @throws JSONException if the object is malformed.
     */
    @NonNull
    private static <P extends AbstractPaymentMethod> P parsePaymentMethod(
            @NonNull final JSONObject json, @NonNull final Class<P> type) throws JSONException {
        // Given the whole object, not the inner one; the factory is told the "payment_method" key.
        return new GsonModelFactory<P>("payment_method", type, true).from(json);
    }
}
