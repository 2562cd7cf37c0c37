/*
 * Starts LaunchActivity on a fresh database and checks that the locations the app ships with are
 * inserted, and only once. The API helper runs for the whole class, while each test begins from
 * FreshDatabase.setUp. Because the table is filled after setup returns, StartedServices.await
 * polls a query until it sees rows, and a second direct call to DatabasePreseedService.preseed
 * must leave the count unchanged.
 */
package com.meldelia.levelup.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.example.levelup.whitelabel.app.LaunchActivity;
import com.meldelia.levelup.core.storage.provider.LocationColumns;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.FreshDatabase;
import standin.StartedServices;
import standin.api.ApiStandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * On the first run the new database is filled with the locations the app ships with.
 */
@RunWith(RobolectricTestRunner.class)
public final class DatabasePreseedServiceTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void freshDatabase() {
        FreshDatabase.setUp();
    }

    @Test
    public void theFirstRunSeedsTheShippedLocationsOnce() throws Exception {
        // setup drives the activity through its start-up callbacks, which sets off the first-run
        // seeding.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        final Context context = RuntimeEnvironment.getApplication();
        final Uri locations = LocationColumns.getContentUri(context);
        // The lambda returns null while the table is still empty, so await keeps polling until
        // seeded rows appear.
        final List<String> names = StartedServices.await(() -> {
            final List<String> seeded = names(context.getContentResolver(), locations);
            return seeded.isEmpty() ? null : seeded;
        });
        // Four locations ship with the app; this count is also the baseline for the second preseed
        // below.
        assertEquals(4, names.size());
        assertTrue(names.contains("Downtown Crossing"));

        // A second preseed over a filled table adds nothing.
        DatabasePreseedService.preseed(context);
        assertEquals(4, names(context.getContentResolver(), locations).size());
    }

    private static List<String> names(final ContentResolver resolver, final Uri locations) {
        final List<String> names = new ArrayList<>();
        // The projection holds only NAME, so column 0 is the name; try-with-resources closes the
        // cursor even if a read throws.
        try (Cursor cursor = resolver.query(locations, new String[] {LocationColumns.NAME},
                null, null, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
