package com.meldelia.levelup.ui.activity;

import android.widget.ListAdapter;

import com.meldelia.levelup.ui.fragment.AbstractTransactionHistoryFragment;

/**
 * The order list of {@link TransactionHistoryActivity}: each row shows an order's date, merchant,
 * total and whether it was refunded ({@link OrderCursorAdapter}).
 */
public final class TransactionHistoryActivity$TransactionHistoryFragment
        extends AbstractTransactionHistoryFragment {

    @Override
    protected ListAdapter createAdapter() {
        // The row format lives in OrderCursorAdapter. This fragment supplies only the adapter to
        // its base class.
        return new OrderCursorAdapter(getActivity());
    }
}
