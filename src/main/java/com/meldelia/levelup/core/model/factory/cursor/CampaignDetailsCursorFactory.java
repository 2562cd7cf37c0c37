package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;

/**
 * Builds campaign detail models from rows of the {@code campaign_details} table, whose
 * {@code details} column holds the JSON the web service returned for the detail.
 *
 * @param <T> the campaign detail model type.
 */
public final class CampaignDetailsCursorFactory<T> extends AbstractCursorModelFactory<T> {

    /**
     * Parses the stored JSON.
     */
    @NonNull
    private final GsonModelFactory<T> jsonFactory;

    /**
     * @param context a context.
     * @param jsonFactory the factory that parses the stored JSON into the model.
     */
    public CampaignDetailsCursorFactory(@NonNull final Context context,
            @NonNull final GsonModelFactory<T> jsonFactory) {
        super(context);
        // One JSON factory serves every row, so every row of the cursor must hold JSON of the
        // model type this factory was built for.
        this.jsonFactory = jsonFactory;
    }

    @NonNull
    @Override
    public T from(@NonNull final Cursor cursor) {
        // The stored JSON is parsed again on every call. Nothing is cached between calls for the
        // same row.
        return jsonFactory.from(getString(cursor, "details"));
    }
}
