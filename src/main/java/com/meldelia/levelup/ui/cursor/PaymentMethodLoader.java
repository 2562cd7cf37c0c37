package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.factory.cursor.PaymentMethodCursorFactory;
import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.core.storage.provider.PaymentMethodColumns;

/**
 * Queries for an {@link AbstractPaymentMethod} and returns it as a model object.
 */
public final class PaymentMethodLoader extends QueryLoader {

    /**
     * Creates a loader that queries for the {@link AbstractPaymentMethod}.
     *
     * @param context this application's {@link Context}.
     */
    public PaymentMethodLoader(@NonNull final Context context) {
        // No selection is given, so the factory reads whatever rows the provider returns for
        // payment methods.
        super(context, PaymentMethodColumns.getContentUri(context), null, null, null);
    }

    /**
     * Converts the cursor into an {@link AbstractPaymentMethod}.
     *
     * @param cursor cursor to get the data from.
     * @return {@link AbstractPaymentMethod} with the data.
     */
    @Override
    protected Object convertCursor(@NonNull final Cursor cursor) {
        // Returns a single AbstractPaymentMethod built from the cursor, not a list.
        return new PaymentMethodCursorFactory(getContext())
                .from(cursor);
    }

}
