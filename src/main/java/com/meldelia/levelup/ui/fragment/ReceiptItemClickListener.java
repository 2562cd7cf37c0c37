/*
 * Opens the receipt screen for a tapped row of a cursor-backed list. The row's "uuid" column is
 * placed in an intent built for the receipt activity, which is started from the row view's
 * context.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.meldelia.levelup.core.util.CursorUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.ReceiptActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/** This object handles the click event on a {@link #onItemClick(AdapterView, View, int, long)}. */
/* package */final class ReceiptItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(final AdapterView<?> adapter, final View view, final int i,
            final long l) {
        final Context context = view.getContext();
        // The cast requires a cursor-backed adapter, whose item is the shared cursor positioned at
        // the tapped row, so the column read below comes from that row.
        final Cursor cursor = (Cursor) adapter.getItemAtPosition(i);
        final Intent intent =
                IntentFactory.createIntent(context, StringIds.levelup_activity_receipt);
        ReceiptActivity.putOrderUuid(intent, CursorUtils.getString(cursor, "uuid"));
        context.startActivity(intent);
    }
}
