package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.Order;
import com.meldelia.levelup.core.model.factory.json.OrderJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.OrderColumns;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.callback.AbstractRetryingRefreshCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link AbstractRetryingRefreshCallback} implementation that handles retrieval of an
 * {@link Order}.
 */
public final class ReceiptActivity$OrderRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * The {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<ReceiptActivity$OrderRefreshCallback> CREATOR =
            createCreator(ReceiptActivity$OrderRefreshCallback.class);

    /**
     * Constructor, usually called automatically via {@link Parcelable.Creator}.
     *
     * @param source the parcel
     */
    public ReceiptActivity$OrderRefreshCallback(final Parcel source) {
        // Needed by CREATOR, so the callback can be rebuilt after the worker fragment is restored
        // from a parcel.
        super(source);
    }

    /**
     * Constructor.
     *
     * @param request see superclass.
     * @param tag see superclass.
     */
    public ReceiptActivity$OrderRefreshCallback(final AbstractRequest request, final String tag) {
        super(request, tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Parcelable parseResponse(final Context context, final LevelUpResponse response)
            throws JSONException {

        // A body that is not a JSON object throws JSONException before anything is stored.
        final Order order =
                new OrderJsonFactory().from(new JSONObject(response.body));

        // Store the order, keyed by its uuid column.
        ProviderUtils.upsertByColumn(context, OrderColumns.getContentUri(context), OrderColumns
                .toContentValues(order), FormatUtils.checkNotNull("uuid"));
        // The order is stored before it is returned, so the row matching the "uuid = ?" selection
        // in ReceiptActivity is current.
        return order;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void retryRefresh(final android.support.v4.app.FragmentActivity fragmentActivity) {

        // Counts the callback; the first failure already offers the retry.
        if (ReceiptActivity.countCallbackReached(fragmentActivity)) {
            super.retryRefresh(fragmentActivity);
        }
    }
}
