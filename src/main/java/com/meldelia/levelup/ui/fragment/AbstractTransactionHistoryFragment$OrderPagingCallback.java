package com.meldelia.levelup.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.ui.callback.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.callback.PagingLevelUpWorkerWrapperCallback;

/**
 * Keeps the paging state (next page, more pages) of the order refresh of {@link AbstractTransactionHistoryFragment}
 * and hands each page to an {@link AbstractTransactionHistoryFragment$OrderListCallback}.
 */
public final class AbstractTransactionHistoryFragment$OrderPagingCallback
        extends PagingLevelUpWorkerWrapperCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractTransactionHistoryFragment$OrderPagingCallback> CREATOR =
            createCreator(AbstractTransactionHistoryFragment$OrderPagingCallback.class);

    /**
     * @param callback the callback of each page.
     */
    public AbstractTransactionHistoryFragment$OrderPagingCallback(
            @NonNull final LevelUpWorkerCallback<Parcelable> callback) {
        // This object is saved in the history fragment's state, and the paging state travels with
        // it.
        super(callback);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractTransactionHistoryFragment$OrderPagingCallback(@NonNull final Parcel in) {
        // CREATOR uses this when the history fragment's saved state is restored.
        super(in);
    }
}
