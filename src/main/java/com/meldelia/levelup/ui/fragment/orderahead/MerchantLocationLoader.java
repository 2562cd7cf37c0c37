package com.meldelia.levelup.ui.fragment.orderahead;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.ui.cursor.QueryLoader;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a merchant's locations when there is no user position, wrapping each one for the shared
 * adapter.
 */
final class MerchantLocationLoader extends QueryLoader {
	final LocationLoaderCallbacks	callbacks;

	/**
	 * Create a new {@link QueryLoader}.
	 *
	 * @param callbacks the callbacks that created this loader.
	 * @param context a context.
	 * @param uri the content URI to query.
	 * @param selection the optional query selection.
	 * @param selectionArguments the selection arguments.
	 */
	MerchantLocationLoader(final LocationLoaderCallbacks callbacks, final Context context,
			final Uri uri,
			final String selection,
			final String[] selectionArguments) {
		super(context, uri, selection, selectionArguments, null);
		this.callbacks = callbacks;
	}

	@Override
	protected Object convertCursor(@NonNull final Cursor cursor) {
		final List<Location> locations = new LocationCursorFactory(getContext())
				.fromList(cursor);
		final List<ProximateLocation> proximateLocations = new ArrayList<>(
				locations.size());

		// No distance is known for these rows
		for (final Location location : locations) {
			// -1.0F is the distance used when it is unknown, so these rows can share the
			// ProximateLocation adapter.
			proximateLocations.add(new ProximateLocation(location, -1.0F));
		}

		return proximateLocations;
	}

	@NonNull
	@Override
	protected Object getEmptyResult() {
		// An empty list rather than null, so onLoadFinished can pass the result straight to
		// setItems.
		return Collections.emptyList();
	}
}
