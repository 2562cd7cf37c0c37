/*
 * Builds an AppConstants from one app_constants row, reading every column by name, so the row may
 * come from any projection that includes them.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.AppConstants;

/**
 * Builds {@link AppConstants} from rows of the {@code app_constants} table.
 */
public final class AppConstantsCursorFactory extends AbstractCursorModelFactory<AppConstants> {

    /**
     * @param context a context.
     */
    public AppConstantsCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AppConstants from(@NonNull final Cursor cursor) {
        // merchant_ids holds a ValueCodec-encoded blob that is cast to int[]; a NULL column gives
        // null, and a blob that decodes to another type throws ClassCastException here. A NULL id
        // reads as 0.
        return new AppConstants(getString(cursor, "android_deeplink_prefix"),
                getString(cursor, "description"),
                (int[]) getEncoded(cursor, "merchant_ids"),
                getLong(cursor, "id"),
                getString(cursor, "image_url"),
                getString(cursor, "ios_deeplink_prefix"),
                getString(cursor, "menu_url"),
                getString(cursor, "name"),
                getString(cursor, "online_order_url"),
                getString(cursor, "windows_deeplink_prefix"));
    }
}
