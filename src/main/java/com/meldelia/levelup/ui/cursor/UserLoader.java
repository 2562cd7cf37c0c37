package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.UserCursorFactory;
import com.meldelia.levelup.core.storage.provider.UsersTable;

/**
 * A user loader that loads the currently logged in user.
 */
public final class UserLoader extends QueryLoader {

	/**
	 * Constructs User object asynchronously
	 * 
	 * @param context
	 *            the context to run the query in
	 */
	public UserLoader(final Context context) {
		// No selection: the first row of the users table is taken as the user.
		super(context, UsersTable.getContentUri(context), null, null, null);

	}

	@Override
	public final Object convertCursor(final Cursor cursor) {
		// A new factory is made on each conversion.
		return new UserCursorFactory(getContext()).from(cursor);
	}

}
