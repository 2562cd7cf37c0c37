package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.factory.cursor.CampaignV15CursorFactory;
import com.meldelia.levelup.core.storage.provider.CampaignV15Table;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * A model loader for a singular {@link CampaignV15} model.
 */
public final class CampaignV15Loader extends QueryLoader {
    
    /**
     * Constructs the loader.
     * 
     * @param context
     *            the context to host the loader.
     * @param campaignV15Id
     *            the ID of the {@link CampaignV15} to load.
     */
    public CampaignV15Loader(final Context context, final long campaignV15Id) {   
        // Selects the campaign by id through FormatUtils formatting.
        super(context, 
                CampaignV15Table.getUri(context), 
                FormatUtils.format("%s = ?", "id"), //$NON-NLS-1$ //$NON-NLS-2$
                new String[] { Long.toString(campaignV15Id) }, 
                null);   
    }   
    
    @Override   
    public final Object convertCursor(final Cursor cursor) {   
        // A null context fails here instead of inside the factory.
        final Context context = FormatUtils.checkNotNull(getContext());
        return new CampaignV15CursorFactory(context).from(cursor);            
    }

}
