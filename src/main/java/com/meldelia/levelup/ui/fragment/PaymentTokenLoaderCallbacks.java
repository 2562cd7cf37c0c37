/*
 * Loads the stored payment token for the code fragment and refreshes the code view when the token
 * changes. onLoadFinished builds a token from the first row, treating a null or empty cursor or a
 * storage failure as no token, and does nothing once the activity is finishing.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.model.factory.cursor.PaymentTokenCursorFactory;
import com.meldelia.levelup.core.storage.StorageException;
import com.meldelia.levelup.core.storage.provider.PaymentTokensTable;
import com.meldelia.levelup.core.util.CursorUtils;

final class PaymentTokenLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    final AbstractLevelUpCodeFragment fragment;

    private PaymentTokenLoaderCallbacks(AbstractLevelUpCodeFragment abstractLevelUpCodeFragment) {
        this.fragment = abstractLevelUpCodeFragment;
    }

    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Context applicationContext = this.fragment.getActivity().getApplicationContext();
        // No projection, selection or sort order: all columns of all rows come back, though only
        // the first row is used.
        return new android.support.v4.content.CursorLoader(applicationContext, PaymentTokensTable.getContentUri(applicationContext), null, null, null, null);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object obj) {
        PaymentToken paymentToken;
        Cursor cursor = (Cursor) obj;
        Activity activity = this.fragment.getActivity();
        if (!activity.isFinishing()) {
            CursorUtils.dump(cursor);
            if (cursor == null || cursor.getCount() <= 0) {
                paymentToken = null;
            } else {
                cursor.moveToFirst();
                try {
                    paymentToken = new PaymentTokenCursorFactory(activity).from(cursor);
                } catch (RuntimeException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof StorageException) {
                        paymentToken = null;
                    } else {
                        throw e;
                    }
                }
            }
            PaymentToken currentToken = this.fragment.paymentToken;
            // Refreshes when the current token is null or differs from the new one. Example:
            // current null and new null still refreshes; current A and a new token equal to A
            // skips the refresh.
            if (currentToken == null || !currentToken.equals(paymentToken)) {
                this.fragment.paymentToken = paymentToken;
                this.fragment.refreshCodeView();
            }
        }
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    PaymentTokenLoaderCallbacks(AbstractLevelUpCodeFragment abstractLevelUpCodeFragment, byte b) {
        this(abstractLevelUpCodeFragment);
    }
}
