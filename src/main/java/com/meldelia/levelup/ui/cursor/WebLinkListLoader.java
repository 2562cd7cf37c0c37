package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.WebLinkCursorFactory;
import com.meldelia.levelup.core.storage.provider.WebLinksTable;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.Collections;
import java.util.List;

/**
 * A loader to get the {@link com.meldelia.levelup.core.model.weblink.WebLink} models associated with
 * a given {@link com.meldelia.levelup.core.model.Location}.
 */
public final class WebLinkListLoader extends QueryLoader {

    /**
     * Instantiate a loader.
     * 
     * @param context
     *            context the loader needs to create the factory.
     * @param locationId
     *            the id of the location for which to get web links.
     */
    public WebLinkListLoader(final Context context, final long locationId) {
        // Rows are filtered by location and ordered by title, so the list comes back in title
        // order.
        super(
                context,
                WebLinksTable.getContentUri(context),
                "location_id=?", new String[] { String.valueOf(locationId) }, "title ASC"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public final Object convertCursor(final Cursor cursor) {
        final Context context = FormatUtils.checkNotNull(getContext());
        // Reads every row into a list, starting from the first row.
        return new WebLinkCursorFactory(context).fromList(cursor);
    }

    @Override
    public final Object getEmptyResult() {
        // An empty list is returned when no row matches, so observers see a list and not null.
        return (List) FormatUtils.checkNotNull(Collections.emptyList());
    }

}
