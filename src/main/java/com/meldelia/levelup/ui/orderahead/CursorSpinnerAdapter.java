package com.meldelia.levelup.ui.orderahead;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Cursor {@link android.widget.SpinnerAdapter} implementation.
 */
public final class CursorSpinnerAdapter extends CursorAdapter {
    /**
     * The layout for each item in the spinner.
     */
    private final int mLayoutResId;

    /**
     * @param context the {@link Context} to which this instance belongs.
     * @param layoutResId the layout resource to use for each item in the spinner. Note that
     *        the underlying {@link View} must have a {@link TextView} with an {@link View#getId()}
     *        of {@code android.R.id.text1}.
     */
    public CursorSpinnerAdapter(final Context context, @LayoutRes final int layoutResId) {
        super(context, null, 0);
        mLayoutResId = layoutResId;
    }

    @Override
    public final Object getItem(final int position) {
        // The base class returns the cursor moved to this position. The item exposed is the row's
        // "id" column.
        final Cursor cursor = (Cursor) super.getItem(position);
        // getColumnIndexOrThrow throws if the cursor has no "id" column.
        return FormatUtils.checkNotNull(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id"))));
    }

    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        final TextView text = (TextView) view.findViewById(android.R.id.text1);

        // getColumnIndexOrThrow throws if the cursor has no "name" column.
        text.setText(cursor.getString(cursor
                .getColumnIndexOrThrow("name")));
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final View view =
                LayoutInflater.from(context).inflate(mLayoutResId, parent, false);
        // The layout needs a TextView with the ID text1, as bind looks for it.
        return FormatUtils.checkNotNull(view);
    }
}
