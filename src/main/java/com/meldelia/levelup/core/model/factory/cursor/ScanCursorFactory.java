package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.storage.provider.ScansTable;

/**
 * Builds {@link Scan}s from rows of the {@code scans} table.
 */
public final class ScanCursorFactory extends AbstractCursorModelFactory<Scan> {

    /**
     * @param context a context.
     */
    public ScanCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Scan from(@NonNull final Cursor cursor) {
        // The column name comes from ScansTable, so a rename there carries through. DATA is the
        // only column read.
        return new Scan(getString(cursor, ScansTable.DATA));
    }
}
