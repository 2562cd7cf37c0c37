package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.ScanCursorFactory;
import com.meldelia.levelup.core.storage.provider.ScansTable;

import java.util.Locale;

/**
 * Loads the scan with the highest id, i.e. the rows are ordered by id in
 * descending order and the first one is returned.
 */

public final class ScanHistoryLoader extends QueryLoader {

	private final ScanCursorFactory scanFactory;

	/**
	 * 
	 * @param context
	 *            context the factory needs to build.
	 */
	public ScanHistoryLoader(final Context context) {
		// Rows are sorted by _id descending, so the first row is the highest id; %S upper-cases
		// the column name.
		super(context, ScansTable.getContentUri(context), null, null, String.format(
				Locale.US, "%S DESC", "_id")); //$NON-NLS-1$ //$NON-NLS-2$
		// The factory is built once and reused for every load.
		scanFactory = new ScanCursorFactory(getContext());
	}

	@Override
	public final Object convertCursor(final Cursor cursor) {
		return scanFactory.from(cursor);
	}

}
