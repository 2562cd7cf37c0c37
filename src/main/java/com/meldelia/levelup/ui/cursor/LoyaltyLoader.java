/*
 * Loads one loyalty record that matches the caller's selection from the loyalty content URI. The
 * class is left non-final so subclasses can supply a fixed selection.
 */
package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.LoyaltyCursorFactory;
import com.meldelia.levelup.core.storage.provider.LoyaltyColumns;

public class LoyaltyLoader extends QueryLoader {

	public LoyaltyLoader(final Context context,
			final String selection,
			final String[] selectionArgs) {
		super(context, LoyaltyColumns.getContentUri(context), selection,
				selectionArgs, null);
	}

	@Override
	public final Object convertCursor(final Cursor cursor) {
		return new LoyaltyCursorFactory(getContext()).from(cursor);
	}

}
