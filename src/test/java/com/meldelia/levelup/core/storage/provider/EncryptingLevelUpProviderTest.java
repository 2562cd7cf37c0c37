/*
 * Exercises the app's content provider only through ContentResolver, the way the app uses it. The
 * first test writes an access token and a preference and reads them back in plain form. It then
 * reads the same rows straight from SQLite through LevelUpDatabaseHelper to show that the stored
 * values differ. It goes on to bulk inserts, the limit parameter, and row URIs for update, count
 * and delete. The second test checks that a batch with a duplicate id leaves nothing behind and
 * that an unknown path is refused. Preference writes only land once applyWrites runs the started
 * ContentProviderService.
 */
package com.meldelia.levelup.core.storage.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;

import java.util.ArrayList;

/**
 * The app's data store, used through the ContentResolver as the app uses it. Access
 * tokens and preferences read back as written but are stored encrypted; counts, limits, updates
 * and deletes work on a table or one row; a batch is all or nothing; an unknown URI is refused.
 */
@RunWith(RobolectricTestRunner.class)
public final class EncryptingLevelUpProviderTest {

    /**
     * A boolean preference key, used only to check how preferences are stored.
     */
    private static final String NOTIFICATIONS =
            "com.meldelia.levelup.push.storage.preference.boolean_notifications_toggle";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void dataIsKeptWithItsSensitiveColumnsEncrypted() throws Exception {
        resolver.insert(OauthsTable.getContentUri(context),
                OauthsTable.toContentValues(new AccessToken("token-123", null, 5L)));
        PreferenceUtil.putBoolean(context, NOTIFICATIONS, true);
        // PreferenceUtil queues the write to a started service; without running it the preferences
        // table stays empty.
        applyWrites();
        assertNotNull(AppTestSupport.await(() ->
                count(PreferencesTable.getContentUri(context), null, null) == 1 ? true : null));
        PreferenceUtil.putBoolean(context, NOTIFICATIONS, false);
        applyWrites();
        // Writing the same key again must update its one row rather than add a second, as the
        // count below checks.
        assertNotNull(AppTestSupport.await(
                () -> PreferenceUtil.getBoolean(context, NOTIFICATIONS) ? null : true));
        assertEquals(1, count(PreferencesTable.getContentUri(context), null, null));
        try (Cursor token = resolver.query(OauthsTable.getContentUri(context),
                new String[] {OauthsTable.OAUTH_TOKEN}, null, null, null)) {
            assertTrue(token.moveToFirst());
            assertEquals("token-123", token.getString(0));
        }
        // Reading the database directly skips the provider, so values come back exactly as stored.
        final SQLiteDatabase db = LevelUpDatabaseHelper.getInstance(context).getReadableDatabase();
        assertNotEquals("token-123",
                DatabaseUtils.stringForQuery(db, "SELECT oauth_token FROM oauths", null));
        // The stored value of the preference just set to false is not the plain text "false".
        assertNotEquals("false", DatabaseUtils.stringForQuery(db,
                "SELECT value FROM preferences WHERE key = ?", new String[] {NOTIFICATIONS}));

        final Uri apps = AppsTable.getUri(context);
        // bulkInsert returns the number of rows stored, here 3.
        assertEquals(3, resolver.bulkInsert(apps, new ContentValues[] {
                app(301, "Lunch Crew"), app(302, "Receipt Box"), app(303, "Table Finder")}));
        assertEquals(3, count(apps, null, null));
        // The "limit" query parameter caps the rows returned: 3 stored, 2 read.
        try (Cursor limited = resolver.query(apps.buildUpon().appendQueryParameter("limit", "2")
                .build(), null, null, null, "id")) {
            assertEquals(2, limited.getCount());
        }
        // insert returns a row URI, whose appended id later targets just this row.
        final Uri first = resolver.insert(apps, app(304, "Old name"));
        assertEquals(1, resolver.update(first, app(304, "New name"), null, null));
        assertEquals(1, count(apps, "name = ?", new String[] {"New name"}));
        assertEquals(1, count(ContentUris.withAppendedId(apps, ContentUris.parseId(first)),
                null, null));
        // Ids 301 and 302 are below 303, so 2 rows go and 303 and 304 remain.
        assertEquals(2, resolver.delete(apps, "id < ?", new String[] {"303"}));
        assertEquals(2, count(apps, null, null));
        // Deleting by row URI removes only 304, leaving 303.
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(1, count(apps, null, null));

        resolver.delete(OauthsTable.getContentUri(context), null, null);
        assertEquals(0, count(OauthsTable.getContentUri(context), null, null));
    }

    @Test
    public void aBatchIsAllOrNothingAndAnUnknownUriIsRefused() throws Exception {
        final Uri apps = AppsTable.getUri(context);
        final ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(apps).withValues(app(1, "One")).build());
        // Repeats id 1; the test expects the batch to throw and the first insert to be undone,
        // leaving 0 rows.
        batch.add(ContentProviderOperation.newInsert(apps).withValues(app(1, "Again")).build());
        try {
            resolver.applyBatch(apps.getAuthority(), batch);
            fail("a second app with the same id was stored");
        } catch (final RuntimeException | OperationApplicationException expected) {
            assertEquals(0, count(apps, null, null));
        }

        try {
            resolver.query(Uri.withAppendedPath(LevelUpProvider.buildBaseUri(context), "nothing"),
                    null, null, null, null);
            fail("an unknown URI was served");
        } catch (final IllegalArgumentException expected) {
            // The refusal message names the unmatched path segment.
            assertTrue(expected.getMessage().contains("nothing"));
        }
    }

    /**
     * Runs the background service that applies preference writes, as the system starts it.
     */
    private void applyWrites() {
        Intent write = shadowOf((Application) context).getNextStartedService();
        // Skips other started services until the intent aimed at ContentProviderService comes up.
        while (!ContentProviderService.class.getName().equals(write.getComponent().getClassName())) {
            write = shadowOf((Application) context).getNextStartedService();
        }
        // Creating the service and calling startCommand runs its start handling at once, applying
        // the queued write before the test goes on.
        Robolectric.buildService(ContentProviderService.class, write).create().startCommand(0, 1);
    }

    private static ContentValues app(final long id, final String name) {
        final ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("description", name + " for you");
        return values;
    }

    private int count(final Uri uri, final String selection, final String[] args) {
        // A _COUNT projection makes the provider answer with one row whose column 0 holds the row
        // count for the selection.
        try (Cursor cursor = resolver.query(uri, new String[] {BaseColumns._COUNT}, selection,
                args, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
