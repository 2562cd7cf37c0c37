package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.PaymentMethodColumns;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

/**
 * Callback of the payment method removal started by {@link AbstractSelectPaymentTypeFragment}. When the server has
 * removed the payment method, the stored one is deleted too; the fragment's loader then hides the remove row.
 */
public final class AbstractSelectPaymentTypeFragment$RemovePaymentMethodCallback
        extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractSelectPaymentTypeFragment$RemovePaymentMethodCallback> CREATOR =
            createCreator(AbstractSelectPaymentTypeFragment$RemovePaymentMethodCallback.class);

    /**
     * Constructor.
     */
    public AbstractSelectPaymentTypeFragment$RemovePaymentMethodCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractSelectPaymentTypeFragment$RemovePaymentMethodCallback(@NonNull final Parcel in) {
        // This class has no fields of its own: the payment method is removed as a whole, so no id
        // is parcelled.
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context, @NonNull final LevelUpResponse response) {
        // The user has at most one payment method.
        context.getContentResolver().delete(PaymentMethodColumns.getContentUri(context), null, null);
        // There is no result to hand on; the only effect is the deleted row.
        return null;
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity, @Nullable final Parcelable data) {
        // Nothing to do: the deleted row updates the screen through its loader.
    }
}
