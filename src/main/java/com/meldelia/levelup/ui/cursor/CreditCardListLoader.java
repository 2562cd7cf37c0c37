/*
 * Loads all stored credit cards as one list, sorted by id ascending, and converts the cursor with
 * CreditCardCursorFactory.fromList.
 */
package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.CreditCardCursorFactory;
import com.meldelia.levelup.core.storage.provider.CreditCardContract;

import java.util.Collections;
import java.util.Locale;

public final class CreditCardListLoader extends QueryLoader {   

    public CreditCardListLoader(final Context context) {   
        super(context, CreditCardContract.getCreditCardsUri(context), null, null,    
                String.format(Locale.US, "%s ASC", "id")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override   
    public final Object convertCursor(final Cursor cursor) {   
        // QueryRunnable calls this only when the cursor has rows, after moveToFirst.
        return new CreditCardCursorFactory(getContext()).fromList(cursor);   
    }

    @Override   
    public final Object getEmptyResult() {   
        // With no rows, the loader delivers an empty list instead of null.
        return Collections.emptyList();   
    }

}
