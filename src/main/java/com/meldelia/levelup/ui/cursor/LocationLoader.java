package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;

import java.util.Locale;

public final class LocationLoader extends QueryLoader {
	
	public LocationLoader(final Context context,
			final String selection,
			final String[] selectionArgs) {
		// Selection and arguments are passed on unchanged; both may be null to take the first
		// location.
		super(context, LocationColumns.getContentUri(context), selection,
				selectionArgs, null);
	}
	
	/**
	 * Convenience constructor for loading locations by id.
	 * 
	 * @param context
	 *            the context to host the loader.
	 * @param locationId
	 *            the id of the location to load.
	 */
	public LocationLoader(final Context context, final long locationId) {
		// Selects the location by id, bound as a string argument.
		super(context, LocationColumns.getContentUri(context),
				String.format(Locale.US, "%s=?", "id"), //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { String.valueOf(locationId) }, null);
	}
	
	@Override
	public final Object convertCursor(final Cursor cursor) {
		return new LocationCursorFactory(getContext()).from(cursor);
	}
}
