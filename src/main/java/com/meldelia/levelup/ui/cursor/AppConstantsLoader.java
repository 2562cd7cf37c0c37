package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.core.model.factory.cursor.AppConstantsCursorFactory;
import com.meldelia.levelup.core.storage.provider.AppConstantsTable;

/**
 * A loader that retrieves the {@link AppConstants} stored in our providers.
 */
public final class AppConstantsLoader extends QueryLoader {
    
	/**
	 * Constructs an AppConstantsLoader object asynchronously.
	 * 
	 * @param context
	 *            the context to run the query in.
	 */
	public AppConstantsLoader(final Context context) {
		// Reads the first row of the app constants table; null when the table is empty.
		super(context, AppConstantsTable.getUri(context), null, null, null);
	}
	
	@Override
	public final Object convertCursor(final Cursor cursor) {
		// A new factory is made on each conversion.
		return new AppConstantsCursorFactory(getContext()).from(cursor);
	}
	
}
