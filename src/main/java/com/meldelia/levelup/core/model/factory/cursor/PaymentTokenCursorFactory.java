package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.storage.provider.PaymentTokensTable;

/**
 * Builds {@link PaymentToken}s from rows of the {@code payment_tokens} table. The token data is
 * decrypted as it is read; a token that cannot be decrypted makes {@link #from(Cursor)} throw a
 * {@code RuntimeException} caused by a {@link com.meldelia.levelup.core.storage.StorageException}.
 */
public final class PaymentTokenCursorFactory extends AbstractCursorModelFactory<PaymentToken> {

    /**
     * @param context a context.
     */
    public PaymentTokenCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PaymentToken from(@NonNull final Cursor cursor) {
        // Arguments are positional: action, data, id, message. Three of them are Strings, so
        // swapping them still compiles.
        return new PaymentToken(getString(cursor, PaymentTokensTable.ACTION),
                getString(cursor, PaymentTokensTable.DATA),
                getLong(cursor, PaymentTokensTable.ID),
                getString(cursor, PaymentTokensTable.MESSAGE));
    }
}
