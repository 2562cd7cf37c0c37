package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meldelia.levelup.core.model.Order;
import com.meldelia.levelup.core.model.factory.json.OrderJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.core.storage.provider.OrderColumns;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.ui.callback.AbstractParcelableLevelUpWorkerCallback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores one page of the order refresh of {@link AbstractTransactionHistoryFragment} ({@code [{"order": {...}},
 * ...]}) in the {@code orders} table, each order updated or inserted by its uuid. A failed page is not reported;
 * scrolling to the end of the list asks for it again.
 */
public final class AbstractTransactionHistoryFragment$OrderListCallback
        extends AbstractParcelableLevelUpWorkerCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractTransactionHistoryFragment$OrderListCallback> CREATOR =
            createCreator(AbstractTransactionHistoryFragment$OrderListCallback.class);

    /**
     * Constructor.
     */
    public AbstractTransactionHistoryFragment$OrderListCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractTransactionHistoryFragment$OrderListCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    public Parcelable parseInBackground(@NonNull final Context context, @NonNull final LevelUpResponse response)
            throws LevelUpResponseException {
        // PROCESSING counts as success like OK. Any other status fails the page and stores nothing
        // from it.
        if (ResponseStatus.OK != response.status && ResponseStatus.PROCESSING != response.status) {
            throw new LevelUpResponseException(response, null);
        }

        // A page past the last one has no body.
        if (!TextUtils.isEmpty(response.body)) {
            try {
                // The whole array is parsed before the loop starts, so a malformed body stores no
                // order of this page.
                for (final Order order : new OrderJsonFactory().fromList(new JSONArray(response.body))) {
                    // Matching on uuid keeps a page fetched again from duplicating rows. An order
                    // seen on two refreshes is updated in place.
                    ProviderUtils.upsertByColumn(context, OrderColumns.getContentUri(context),
                            OrderColumns.toContentValues(order), "uuid"); //$NON-NLS-1$
                }
            } catch (final JSONException e) {
                // A malformed body fails as ERROR_PARSING, wrapping the original response and
                // keeping the cause.
                throw new LevelUpResponseException(new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
            }
        }
        // The stored rows are the result, so nothing is returned.
        return null;
    }

    @Override
    public void onResult(@NonNull final FragmentActivity activity, @NonNull final LevelUpResponse response,
            @Nullable final Parcelable result, final boolean isCached) {
        // The stored orders update the list through its loader.
    }
}
