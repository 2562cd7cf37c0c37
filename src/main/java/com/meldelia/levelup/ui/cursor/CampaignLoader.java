package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.CampaignCursorFactory;
import com.meldelia.levelup.core.storage.provider.CampaignsTable;

import java.util.Locale;

public final class CampaignLoader extends QueryLoader {

	/**
	 * 
	 * @param context
	 *            the context to host the loader.
	 * @param campaignId
	 *            The id of the campaign to retrieve
	 */
	public CampaignLoader(final Context context, final long campaignId) {
		// Selects the campaign by id, bound as a string argument.
		super(context, CampaignsTable.getUri(context), String.format(
				Locale.US, "%s = ?", "id"), //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { Long.toString(campaignId) }, null);
	}

	@Override
	public final Object convertCursor(final Cursor cursor) {
		// Null is returned when no campaign matches, as there is no empty result.
		return new CampaignCursorFactory(getContext()).from(cursor);
	}

}
