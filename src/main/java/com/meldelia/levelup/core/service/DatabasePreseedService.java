package com.meldelia.levelup.core.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Fills the cached {@code locations} table of a new or emptied database with the locations the
 * app ships, so the location screens have content before the first refresh from the web service.
 * <p>
 * The seed is the asset {@value #SEED_ASSET}: a JSON array of objects whose keys are the column
 * names of {@link LocationColumns} (e.g. {@code {"id": 1, "name": "...", "latitude": 42.35, ...}}).
 * An app without that asset is not seeded. Seeded rows have no {@code last_updated} timestamp,
 * so the first location refresh replaces them.
 * </p>
 */
public final class DatabasePreseedService extends IntentService {

    /**
     * Name of the asset holding the seed.
     */
    /* package */ static final String SEED_ASSET = "levelup_preseed_locations.json";

    /**
     * Seeds the database in the background. Used while the database is being created or upgraded,
     * when the provider cannot be called on the same thread.
     *
     * @param context a context.
     */
    public static void startPreseed(@NonNull final Context context) {
        // The service's worker thread keeps the database helper, while in create or upgrade, from
        // calling the provider on its own thread.
        context.startService(new Intent(context, DatabasePreseedService.class));
    }

    /**
     * Seeds the database on the calling thread. Nothing is inserted when the app ships no seed or
     * the {@code locations} table already has rows.
     *
     * @param context a context.
     */
    public static void preseed(@NonNull final Context context) {
        final Uri locationsUri = LocationColumns.getContentUri(context);

        // The projection asks for _COUNT, so the first column of the first row is read as the
        // number of rows.
        final Cursor cursor = context.getContentResolver().query(locationsUri,
                new String[] { BaseColumns._COUNT }, null, null, null);
        try {
            // Seeding is skipped when there is no cursor, no row, or a count other than zero. A
            // table that holds any rows, seeded or refreshed, is never touched.
            if (null == cursor || !cursor.moveToFirst() || 0 != cursor.getInt(0)) {
                return;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        final JSONArray seed;
        try {
            // The whole asset is read into memory before any row is built.
            seed = readSeed(context);
        } catch (final FileNotFoundException e) {
            // A missing asset means the app ships no seed, so this returns without logging. This
            // catch must stay before the IOException one, because FileNotFoundException is a
            // subclass of it.
            return;
        } catch (final IOException | JSONException e) {
            Logger.log(FormatUtils.format("Cannot read %s: %s", SEED_ASSET, e));
            return;
        }

        // Every entry is converted before anything is inserted, so one malformed entry aborts the
        // whole seed and no partial set is written. An empty array gives zero rows.
        final ContentValues[] rows = new ContentValues[seed.length()];
        try {
            for (int i = 0; i < rows.length; i++) {
                rows[i] = toContentValues(seed.getJSONObject(i));
            }
        } catch (final JSONException e) {
            Logger.log(FormatUtils.format("Cannot read %s: %s", SEED_ASSET, e));
            return;
        }

        // The number of rows inserted is not checked.
        context.getContentResolver().bulkInsert(locationsUri, rows);
    }

    /**
     * Creates the service; its worker thread is named after the class.
     */
    public DatabasePreseedService() {
        super(DatabasePreseedService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        // The intent carries nothing; every start runs one full check and, if the table is empty,
        // one seed.
        preseed(this);
    }

    @NonNull
    private static JSONArray readSeed(@NonNull final Context context)
            throws IOException, JSONException {
        // AssetManager.open throws FileNotFoundException when the asset is absent, which preseed
        // treats as "no seed".
        final InputStream in = context.getAssets().open(SEED_ASSET);
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int count;
            // Reads in 8 KiB chunks until read returns -1 at the end of the stream.
            while (-1 != (count = in.read(buffer))) {
                bytes.write(buffer, 0, count);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte UTF-8
            // character split across two reads stays intact.
            return new JSONArray(bytes.toString("UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * @param object one location of the seed.
     * @return the row for {@code object}; nested arrays and objects are stored as their JSON text.
     */
    @NonNull
    private static ContentValues toContentValues(@NonNull final JSONObject object) {
        final ContentValues values = new ContentValues(object.length());
        final Iterator<String> keys = object.keys();

        while (keys.hasNext()) {
            final String key = keys.next();
            final Object value = object.opt(key);

            // opt returns JSONObject.NULL for a JSON null, and both cases become SQL NULL.
            if (null == value || JSONObject.NULL.equals(value)) {
                values.putNull(key);
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                // Strings are stored as they are. A JSONArray or JSONObject becomes its JSON text;
                // for example, [1,2] is stored as "[1,2]".
                values.put(key, value.toString());
            }
        }

        return values;
    }
}
