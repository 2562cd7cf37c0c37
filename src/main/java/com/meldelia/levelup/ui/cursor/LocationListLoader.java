/*
 * Loads every stored location, unfiltered and in provider order, as a list built by
 * LocationCursorFactory.fromList.
 */
package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;

import java.util.Collections;

public final class LocationListLoader extends QueryLoader {

	public LocationListLoader(final Context context) {
		super(context, LocationColumns.getContentUri(context), null,
				null, null);
	}
	
	@Override
	public final Object convertCursor(final Cursor cursor) {
		return new LocationCursorFactory(getContext()).fromList(cursor);
	}
	
	@Override
	public final Object getEmptyResult() {
		// Returned when the query finds no rows, so callers get an empty list rather than null.
		return Collections.emptyList();
	}

}
