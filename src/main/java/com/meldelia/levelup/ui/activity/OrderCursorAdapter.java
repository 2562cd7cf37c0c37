/*
 * Fills order list rows from a cursor with the order date, merchant name, total amount and a
 * refunded mark. The adapter starts with no cursor, so rows appear only after a cursor is swapped
 * in. newView inflates a row and binds it, bindView binds a reused row, and both go through
 * bindOrderItem, which reads the cursor's current row by column name.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.CursorUtils;
import com.meldelia.levelup.core.util.DateStrings;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.TimeZone;

/**
 * List item adapter for showing orders.
 */
/* package */
final class OrderCursorAdapter extends android.support.v4.widget.CursorAdapter {

    /**
     * The date format.
     */
    private final DateFormat dateFormat;

    /**
     * Constructor.
     *
     * @param context the {@link Context} to use
     */
    public OrderCursorAdapter(final Context context) {
        // A null cursor with flags 0 sets neither auto-requery nor content observer registration.
        super(context, null, 0);
        // The short date format for the context's locale and user settings is built once, here,
        // and reused for every row.
        dateFormat = android.text.format.DateFormat.getDateFormat(context);
    }

    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        bindOrderItem(FormatUtils.checkNotNull(context),
                FormatUtils.checkNotNull(view),
                FormatUtils.checkNotNull(cursor));
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // The row is inflated with no parent and not attached; the list attaches it later.
        final View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.levelup_list_item_order, null,
                false);

        // Binding here fills the new row at once; CursorAdapter.getView also calls bindView on it
        // after newView.
        bindOrderItem(context, FormatUtils.checkNotNull(view), FormatUtils.checkNotNull(cursor));

        return view;
    }

    /**
     * Binds each item in the list to the view.
     *
     * @param context the {@link Context} to use.
     * @param view the {@link View} to bind.
     * @param cursor the {@link Cursor} to bind to the {@link View}.
     */
    private void bindOrderItem(final Context context, final View view, final Cursor cursor) {

        final TextView dateTextView = (TextView) view.findViewById(android.R.id.text1);
        final TextView merchantNameTextView = (TextView) view.findViewById(android.R.id.text2);
        final TextView totalAmountTextView =
                (TextView) view.findViewById(ViewIds.levelup_list_item_order_text3);
        final ImageView refundedImageView =
                (ImageView) view.findViewById(ViewIds.levelup_list_item_order_refunded_mark);

        final String dateCreated = CursorUtils.getString(cursor, "created_at");
        final String merchantName =
                cursor.getString(cursor.getColumnIndex("merchant_name"));

        final MonetaryValue totalAmount =
                new MonetaryValue(cursor.getLong(cursor
                        .getColumnIndex("total_amount")));

        // Only whether refunded_at is null counts; its value is not read.
        final boolean refunded =
                !cursor.isNull(cursor.getColumnIndex("refunded_at"));

        // On a ParseException the date text is not cleared, so a reused row keeps the text it held
        // before.
        try {
            // The created_at string is parsed in the device's default time zone and then shown in
            // the locale's short date format.
            dateTextView.setText(dateFormat.format(DateStrings.parse(dateCreated,
                    FormatUtils.checkNotNull(TimeZone.getDefault()))));
        } catch (final ParseException e) {
            // Leave existing view strings.
        }

        merchantNameTextView.setText(merchantName);

        totalAmountTextView.setText(totalAmount.getFormattedAmountWithCurrencySymbol(context));

        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not an
        // order was refunded.
        refundedImageView.setVisibility(refunded ? View.VISIBLE : View.INVISIBLE);
    }
}
