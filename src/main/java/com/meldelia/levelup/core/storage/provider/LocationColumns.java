package com.meldelia.levelup.core.storage.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.geo.GeoPoint;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.DateStrings;

import java.util.Date;
import java.util.Locale;

/**
 * Defines the columns in the {@code locations} table.
 */
public final class LocationColumns implements BaseColumns {

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("locations").build();
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Converts the given {@code Location} into a {@code ContentValues} without a timestamp.
     *
     * @param input a non-{@code null} {@link Location}
     * @return a {@code ContentValues} for this location
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final Location input) {
        // Passing a null timestamp stores NULL in last_updated, which makes the row a target of
        // deleteUpdatedBefore.
        return toContentValues(input, null);
    }

    /**
     * Converts the given {@code Location} into a {@code ContentValues} so that it may be stored in
     * the database using the {@code LocationColumns} table.
     *
     * @param input a non-{@code null} {@link Location}
     * @param timestamp the timestamp of the location, or null for no timestamp
     * @return a {@code ContentValues} for this location
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final Location input, @Nullable
                                                final Date timestamp) {

        final ContentValues values = new ContentValues();

        ProviderUtils.putString(values, LocationColumns.CATEGORIES,
                IdSetCodec.toIdString(input.getCategories()));
        ProviderUtils.putString(values, LocationColumns.DELIVERY_MENU_URL,
                input.getDeliveryMenuUrl());
        ProviderUtils.putString(values, LocationColumns.EXTENDED_ADDRESS,
                input.getExtendedAddress());
        ProviderUtils.putString(values, LocationColumns.HOURS, input.getHours());
        // The literal "id" column holds the web-service id, separate from the local _id.
        values.put("id", input.getId());
        final Double latitude = input.getLatitude();
        // NaN coordinates are stored as SQL NULL, so the range filter in queryNearby never matches
        // them.
        values.put(LocationColumns.LATITUDE, Double.isNaN(latitude) ? null : latitude);
        ProviderUtils.putString(values, LocationColumns.LOCALITY, input.getLocality());
        final Double longitude = input.getLongitude();
        values.put(LocationColumns.LONGITUDE, Double.isNaN(longitude) ? null : longitude);
        values.put(LocationColumns.MERCHANT_ID, input.getMerchantId());
        values.put(LocationColumns.MERCHANT_NAME, input.getMerchantName());
        ProviderUtils.putString(values, LocationColumns.NAME, input.getName());
        // The boolean is stored as an integer, 1 or 0, which is why the column is read with
        // getShort.
        values.put(LocationColumns.SHOWN, input.isShown());
        ProviderUtils.putString(values, LocationColumns.PHONE, input.getPhone());
        ProviderUtils.putString(values, LocationColumns.PICKUP_MENU_URL, input.getPickupMenuUrl());
        ProviderUtils.putString(values, LocationColumns.POSTAL_CODE, input.getPostalCode());
        ProviderUtils.putString(values, LocationColumns.REGION, input.getRegion());
        ProviderUtils.putString(values, LocationColumns.STREET_ADDRESS, input.getStreetAddress());

        // This records the timestamp for the last sync from the server.
        ProviderUtils.putString(values, LocationColumns.LAST_UPDATED, timestamp == null ? null
                : DateStrings.format(timestamp));

        return values;
    }

    /**
     * An {@link android.database.Cursor#getString(int)} column specifying a
     * list of category ids.
     *
     * @see Location#getCategories()
     */
    public static final String CATEGORIES = "categories";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the
     * {@link Location#getDeliveryMenuUrl()}.
     */
    public static final String DELIVERY_MENU_URL = "delivery_menu_url";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getExtendedAddress()}.
     */
    public static final String EXTENDED_ADDRESS = "extended_address";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getHours()}.
     */
    public static final String HOURS = "hours";

    /**
     * An {@link android.database.Cursor#getDouble(int)} column holding the
     * {@link Location#getLatitude()}.
     */
    public static final String LATITUDE = "latitude";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getLocality()}.
     */
    public static final String LOCALITY = "locality";

    /**
     * An {@link android.database.Cursor#getDouble(int)} column holding the
     * {@link Location#getLongitude()}.
     */
    public static final String LONGITUDE = "longitude";

    /**
     * An {@link android.database.Cursor#getLong(int)} column holding the
     * {@link Location#getMerchantId()}.
     */
    public static final String MERCHANT_ID = "merchant_id";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getMerchantName()}.
     */
    public static final String MERCHANT_NAME = "merchant_name";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getName()}.
     */
    public static final String NAME = "name";

    /**
     * An {@link android.database.Cursor#getShort(int)} column used to communicate the
     * {@link Location#isShown()} value.
     *
     * @see Location#isShown()
     */
    public static final String SHOWN = "shown";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getPhone()}.
     */
    public static final String PHONE = "phone";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the
     * {@link Location#getPickupMenuUrl()}.
     */
    public static final String PICKUP_MENU_URL = "pickup_menu_url";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getPostalCode()}.
     */
    public static final String POSTAL_CODE = "postal_code";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@link Location#getRegion()}.
     */
    public static final String REGION = "region";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the {@code Location#getStreetAddress()}.
     */
    public static final String STREET_ADDRESS = "street_address";

    /**
     * An {@link android.database.Cursor#getString(int)} column holding the last update timestamp of the Location.
     * Allows efficient purging of stale Location objects.
     */
    public static final String LAST_UPDATED = "last_updated";

    /**
     * Executes a query against {@code contentUri} compatible with the column set in the
     * {@code LocationColumns} table. Adds a {@code WHERE} clause based on the specified {@code
     * latitiude}, {@code longitude}, and {@code radius}.
     *
     * @param resolver application content resolver
     * @param contentUri a content {@code Uri} compatible with the column set of the
     *        {@code locations} table
     * @param latitude a point latitude, in degrees
     * @param longitude a point longitude, in degrees
     * @param radius the radius in kilometers
     * @param projection arg 2 as defined by
     *        {@link android.content.ContentResolver#query(android.net.Uri,
     *        String[], String, String[], String)}
     * @param selection arg 3 as defined by
     *        {@link android.content.ContentResolver#query(android.net.Uri,
     *        String[], String, String[], String)}
     * @param selectionArgs arg 4 as defined by
     *        {@link android.content.ContentResolver#query(android.net.Uri,
     *        String[], String, String[], String)}
     * @param sortOrder arg 5 as defined by
     *        {@link android.content.ContentResolver#query(android.net.Uri,
     *        String[], String, String[], String)}
     * @return a {@code Cursor} as returned by
     *         {@link android.content.ContentResolver#query(android.net.Uri,
     *         String[], String, String[], String)}
     */
    public static Cursor queryNearby(@NonNull final ContentResolver resolver,
            @NonNull final Uri contentUri, final double latitude, final double longitude,
            final double radius, @Nullable final String[] projection,
            @Nullable final String selection, @Nullable final String[] selectionArgs,
            @Nullable final String sortOrder) {

        final GeoPoint location = GeoPoint.fromDegrees(latitude, longitude);
        // A negative radius is rejected. A radius of 0 gives a box around the single point.
        if (radius < 0.0) {
            throw new IllegalArgumentException();
        }

        // Mean radius of the Earth in kilometers.
        final double angularRadius = radius / 6371.009765625;

        // Compute latitude bounds
        double minLatitude = location.latitudeRadians - angularRadius;
        double maxLatitude = location.latitudeRadians + angularRadius;

        double minLongitude;
        double maxLongitude;

        // Longitude bounds can only be derived when the box stays clear of both poles.
        if (minLatitude > GeoPoint.MIN_LATITUDE && maxLatitude < GeoPoint.MAX_LATITUDE) {
            /*
             * If the latitude bounds don't crest either pole, we can compute the
             * delta_longitude.
             */
            final double deltaLongitude = Math.asin(Math.sin(angularRadius)
                    / Math.cos(location.latitudeRadians));

            // Compute the lower-bound longitude and ensure it lies within the -PI to PI range.
            minLongitude = location.longitudeRadians - deltaLongitude;
            // Example: a centre at -179.9° with a delta of 0.5° gives -180.4°, which wraps to
            // 179.6°.
            if (minLongitude < GeoPoint.MIN_LONGITUDE) {
                // Shift the longitude by one whole rotation:
                minLongitude += 2 * Math.PI;
            }

            // Compute the upper-bound longitude and ensure it lies within the -PI to PI range.
            maxLongitude = location.longitudeRadians + deltaLongitude;
            if (maxLongitude > GeoPoint.MAX_LONGITUDE) {
                maxLongitude -= 2 * Math.PI;
            }

        } else {
            /*
             * The latitude bounds pierce one of the poles. In this case, we do
             * not need to calculate the longitude bounds since all longitude
             * values mapped to the poles. Thus, any longitude will satisfy the
             * inequalities.
             */
            minLatitude = Math.max(minLatitude, GeoPoint.MIN_LATITUDE);
            // Clamp latitude so the box does not run past the poles.
            maxLatitude = Math.min(maxLatitude, GeoPoint.MAX_LATITUDE);

            minLongitude = GeoPoint.MIN_LONGITUDE;
            maxLongitude = GeoPoint.MAX_LONGITUDE;
        }

        final GeoPoint[] points = new GeoPoint[] {
            GeoPoint.fromRadians(minLatitude, minLongitude),
            GeoPoint.fromRadians(maxLatitude, maxLongitude), };

        // If the minimum longitude is greater than the maximum we crossed the 180/-180 line.
        final boolean crosses180th = points[0].longitudeRadians > points[1].longitudeRadians;

        final String where = String.format(Locale.US, "(%s >= ? AND %s <= ?) AND (%s >= ? %s %s <= ?)", //$NON-NLS-1$
                LocationColumns.LATITUDE, LocationColumns.LATITUDE, LocationColumns.LONGITUDE,
                crosses180th ? "OR" : "AND", LocationColumns.LONGITUDE); //$NON-NLS-1$ //$NON-NLS-3$

        // The order must match the four ? placeholders in the where clause: min lat, max lat, min
        // lon, max lon.
        final String[] extraArgs = new String[] {
            String.valueOf(points[0].latitudeDegrees),
            String.valueOf(points[1].latitudeDegrees),
            String.valueOf(points[0].longitudeDegrees),
            String.valueOf(points[1].longitudeDegrees), };

        // Caller selection and args come first, then the bounding box, so the placeholder
        // positions stay aligned.
        return resolver.query(contentUri, projection, ProviderUtils.andSelections(selection, where),
                ProviderUtils.concatArgs(selectionArgs, extraArgs), sortOrder);
    }

    /**
     * Deletes all rows where the last update timestamp is earlier than the specified timestamp
     * or missing.
     *
     * @param context application context
     * @param locationsUri locations uri to purge
     * @param timestamp timestamp to use as the purge threshold
     */
    public static void deleteUpdatedBefore(@NonNull final Context context,
            @NonNull final Uri locationsUri,
            @NonNull final Date timestamp) {
        // Values are compared as stored strings. Rows with a NULL timestamp are purged too.
        final String deletionFilter = String.format(
                Locale.US,
                "\"%s\" < ? OR \"%s\" is NULL", //$NON-NLS-1$
                LocationColumns.LAST_UPDATED,
                LocationColumns.LAST_UPDATED);
        final String[] deletionArgs = {
            DateStrings.format(timestamp) };
        context.getContentResolver().delete(locationsUri, deletionFilter,
                deletionArgs);
    }
}
