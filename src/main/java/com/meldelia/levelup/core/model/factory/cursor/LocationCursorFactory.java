/*
 * Builds a Location from one locations row. It decodes the category id set through IdSetCodec and
 * puts an empty set in its place when the codec returns null. The other columns are read by name,
 * mostly through LocationColumns.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.storage.provider.IdSetCodec;
import com.meldelia.levelup.core.storage.provider.LocationColumns;

import java.util.Collections;
import java.util.Set;

/**
 * Builds {@link Location}s from rows of the {@code locations} table.
 */
public final class LocationCursorFactory extends AbstractCursorModelFactory<Location> {

    /**
     * @param context a context.
     */
    public LocationCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Location from(@NonNull final Cursor cursor) {
        // A row without a category list (e.g. a seeded one) has no categories.
        final Set<Integer> categories = IdSetCodec.getIdSet(cursor, LocationColumns.CATEGORIES);

        // Coordinates come from getDouble, so an unknown latitude or longitude arrives as
        // Double.NaN, not 0. Test for it with Double.isNaN, because NaN never equals itself. The
        // empty set given for a row without categories is immutable. id is read by its literal
        // name, and a NULL merchant_id reads as 0.
        return new Location(null == categories ? Collections.<Integer>emptySet() : categories,
                getString(cursor, LocationColumns.DELIVERY_MENU_URL),
                getString(cursor, LocationColumns.EXTENDED_ADDRESS),
                getString(cursor, LocationColumns.HOURS),
                getLong(cursor, "id"),
                getDouble(cursor, LocationColumns.LATITUDE),
                getString(cursor, LocationColumns.LOCALITY),
                getDouble(cursor, LocationColumns.LONGITUDE),
                getLong(cursor, LocationColumns.MERCHANT_ID),
                getString(cursor, LocationColumns.MERCHANT_NAME),
                getString(cursor, LocationColumns.NAME),
                getString(cursor, LocationColumns.PHONE),
                getString(cursor, LocationColumns.PICKUP_MENU_URL),
                getString(cursor, LocationColumns.POSTAL_CODE),
                getString(cursor, LocationColumns.REGION),
                getBoolean(cursor, LocationColumns.SHOWN),
                getString(cursor, LocationColumns.STREET_ADDRESS));
    }
}
