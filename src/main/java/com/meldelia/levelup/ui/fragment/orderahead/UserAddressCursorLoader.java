/*
 * Loads user addresses from a content query and turns the cursor into a list of address models
 * through UserAddressCursorFactory, with an empty list as its empty result.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.factory.cursor.UserAddressCursorFactory;
import com.meldelia.levelup.ui.cursor.QueryLoader;

import java.util.Collections;

final class UserAddressCursorLoader extends QueryLoader {
	final DeliveryAddressLoaderCallbacks	callbacks;

	UserAddressCursorLoader(final DeliveryAddressLoaderCallbacks callbacks,
			final Context context,
			final Uri uri,
			final String selection,
			final String[] selectionArguments) {
		super(context, uri, selection, selectionArguments, null);
		this.callbacks = callbacks;
	}

	@Override
	protected Object convertCursor(@NonNull final Cursor cursor) {
		return new UserAddressCursorFactory(getContext()).fromList(cursor);
	}

	@NonNull
	@Override
	protected Object getEmptyResult() {
		// An empty list keeps the result a List, matching the List cast in
		// DeliveryAddressLoaderCallbacks.onLoadFinished before it reaches the adapter's setData.
		return Collections.emptyList();
	}
}
