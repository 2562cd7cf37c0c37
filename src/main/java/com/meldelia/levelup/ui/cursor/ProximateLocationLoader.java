package com.meldelia.levelup.ui.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads {@link Location}s sorted by their distance from an origin.
 */
public final class ProximateLocationLoader extends QueryLoader {
    /**
     * Attempt to find enough locations, using these radii.
     */
    protected static final double[] RADII = new double[] {
            1, 2, 4, 8, 16, 32, 64, 1024, 2048, 4096
    };

    /**
     * A scratch array used by {@link #convertCursor(Cursor)}.
     */
    private final float[] mDistanceResult = new float[1];

    /**
     * Max number of locations to return.
     */
    private final int mMaxResults;

    /**
     * The origin latitude (to compute distance to).
     */
    private final double mOriginLatitude;

    /**
     * The origin longitude (to compute distance to).
     */
    private final double mOriginLongitude;

    /**
     * See {@link LocationColumns#queryNearby} for more info on the parameters
     * passed here.
     *
     * @param context a context.
     * @param originLatitude
     * @param originLongitude
     * @param maxResults the maxinum number of Location objects to return.
     * {@code 0} means "no limit".
     */
    public ProximateLocationLoader(@NonNull final Context context, @Nullable final String where,
            @Nullable final String [] whereParams, final double originLatitude,
            final double originLongitude, final int maxResults) {
        // The loader's own projection is null, so every location column is read; query() below
        // widens this by radius when a limit is set.
        super(context, LocationColumns.getContentUri(context),
                where, whereParams, null);

        mOriginLatitude = originLatitude;
        mOriginLongitude = originLongitude;
        // Zero disables both the radius widening in query() and the trimming in convertCursor().
        mMaxResults = maxResults;
    }

    /**
     * See {@link LocationColumns#queryNearby} for more info on the parameters
     * passed here.
     *
     * @param context a context.
     * @param originLatitude
     * @param originLongitude
     */
    public ProximateLocationLoader(@NonNull final Context context, @Nullable final String where,
            @Nullable final String [] whereParams, final double originLatitude,
            final double originLongitude) {

        // Passing 0 as the limit means all rows from a single unwidened query, sorted by distance.
        this(context, where, whereParams, originLatitude, originLongitude, 0);
    }

    /**
     * Returns a populated list of {@link ProximateLocation} instances.
     *
     * @param cursor a cursor of queried {@link Location} rows.
     * @return a populated list of {@link ProximateLocation} instances.
     */
    @NonNull
    @Override
    protected Object convertCursor(@NonNull final Cursor cursor) {
        // The factory's list type is raw, hence the suppression; every element is treated as a
        // Location.
        @SuppressWarnings({ "unchecked", "rawtypes" })
        final List<Location> locations = new LocationCursorFactory(getContext())
                .fromList(cursor);

        final List<ProximateLocation> modifiableProximateLocations;
        modifiableProximateLocations = new ArrayList<ProximateLocation>(
                locations.size());

        // The shared scratch array is overwritten on each pass, so its value must be copied into
        // the ProximateLocation before the next iteration.
        for (int i = 0; i < locations.size(); i++) {
            final Location location = locations.get(i);
            // distanceBetween writes the distance in meters into slot 0 of the array.
            android.location.Location.distanceBetween(mOriginLatitude, mOriginLongitude,
                    location.getLatitude(), location.getLongitude(),
                    mDistanceResult);

            modifiableProximateLocations.add(i, new ProximateLocation(
                    location, mDistanceResult[0]));
        }

        // Sorting here, not in SQL, orders rows by the distance just computed, so any orderBy from
        // the query is replaced.
        Collections.sort(modifiableProximateLocations,
                new ProximityComparator());

        final List<ProximateLocation> results;

        // With a limit of 3 and 10 rows, only the first 3 sorted rows are kept; with 2 rows, both
        // are returned untrimmed.
        if (0 == mMaxResults || modifiableProximateLocations.size() <= mMaxResults) {
            results = modifiableProximateLocations;
        } else {
            final List<ProximateLocation> subList;
            subList = modifiableProximateLocations
                    .subList(0, mMaxResults);

            // Copying the subList detaches the result from the backing list, so changes to one
            // never show in the other.
            results = new ArrayList<ProximateLocation>(subList);
        }

        return results;
    }

    /**
     * @return an empty list.
     */
    @NonNull
    @Override
    protected Object getEmptyResult() {
        return Collections.emptyList();
    }

    /**
     * Run the query using {@link LocationColumns#queryNearby} and look for
     * increasingly higher distances in order to reach the number of requested
     * locations if {@link #mMaxResults} is specified.
     *
     * @param cr
     * @param uri The URI, using the content:// scheme, for the content to
     *            retrieve.
     * @param columns A list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param where A filter declaring which rows to return, formatted as an SQL
     *            WHERE clause (excluding the WHERE itself). Passing null will
     *            return all rows for the given URI.
     * @param args
     * @param orderBy A filter declaring how to order the rows, formatted as an
     *            SQL ORDER BY clause (excluding the ORDER BY itself). Passing
     *            null will use the default sort order, which may be unordered.
     * @return {@link Cursor}.
     */
    @Nullable
    @Override
    /* package */Cursor query(@NonNull final ContentResolver cr, @NonNull final Uri uri,
            @Nullable final String [] columns, @Nullable final String where,
            @Nullable final String [] args, @Nullable final String orderBy) {

        final Cursor result;

        // Keep looking for more results in a wider area, as long as we've not
        // satisfied the request.
        if (0 != mMaxResults) {
            Cursor c = null;

            // Radii are tried from smallest to largest, so the first area holding at least
            // mMaxResults rows wins and closer matches are not lost to a wider search.
            for (final double radius : RADII) {
                // Close any earlier result.
                if (null != c) {
                    // Each narrower cursor is closed before it is replaced; only the cursor that
                    // is returned stays open.
                    c.close();
                }

                c = LocationColumns.queryNearby(cr, uri, mOriginLatitude,
                        mOriginLongitude, radius, columns, where, args,
                        orderBy);

                // If we found enough results, go with that.
                if (mMaxResults <= c.getCount()) {
                    return c;
                }
            }

            // We've run out of places to look; return the widest search.
            result = c;
        } else {
            result = super.query(cr, uri, columns, where, args, orderBy);
        }

        return result;
    }
}
