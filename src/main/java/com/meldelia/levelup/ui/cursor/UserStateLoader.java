/*
 * Loads the user state for one campaign by selecting rows whose campaign_id equals the given id.
 * For campaignId 42, the selection is "campaign_id = ?" with the argument "42".
 */
package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.UserStateCursorFactory;
import com.meldelia.levelup.core.storage.provider.UserStatesTable;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.Locale;

public final class UserStateLoader extends QueryLoader {

	public UserStateLoader(final Context context,
			final long campaignId) {
		super(context, UserStatesTable.getContentUri(context), String.format(Locale.US,
				"%s = ?", "campaign_id"), //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { Long.toString(campaignId) }, null);
	}

	@Override
	public final Object convertCursor(final Cursor cursor) {
		// Only the first matching row is converted; with no rows, the result is null.
		return new UserStateCursorFactory(FormatUtils.checkNotNull(getContext()))
				.from(cursor);
	}
}
