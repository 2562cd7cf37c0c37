/*
 * Runs a QueryLoader's query and adds at most one result to the shared list. That result is the
 * converted first row, or, when there are no rows, the loader's empty result if it is non-null.
 */
package com.meldelia.levelup.ui.cursor;

import android.database.Cursor;

import java.util.ArrayList;

final class QueryRunnable implements Runnable {

	final QueryLoader loader;
	final ArrayList data;

	QueryRunnable(final QueryLoader loader, final ArrayList data) {
		this.loader = loader;
		this.data = data;
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		try {
			cursor = loader.query(loader.getContext().getContentResolver(),
					loader.uri, loader.projection, loader.selection,
					loader.selectionArgs, loader.sortOrder);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				data.add(loader.convertCursor(cursor));
			} else {
				final Object emptyReturn = loader.getEmptyResult();
				if (emptyReturn != null) {
					data.add(emptyReturn);
				}
			}
		} finally {
			// Closing the cursor in finally frees it even when the conversion throws.
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}
	}

}
