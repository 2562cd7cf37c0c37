/*
 * Checks that the online ordering screen loads its web page only once the device has a location,
 * and that the page URL carries the coordinates and an access token that differs from the user's
 * stored token. Each test signs a user in against the API started once for the class. It then
 * waits on the code screen until the app constants are stored, and launches the ordering activity
 * from the intent that tapping the drawer row produces. The database is reset before each test, so
 * each sign-in starts from empty tables.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebView;

import com.meldelia.levelup.core.storage.provider.AppConstantsTable;
import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.ui.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.Device;
import standin.FreshDatabase;
import standin.PayingTestSupport;
import standin.StartedServices;
import standin.api.ApiStandIn;

/**
 * Ordering online, on the ordering site opened with a token limited to ordering.
 */
@RunWith(RobolectricTestRunner.class)
public final class OnlineOrderingActivityTest {

    /**
     * Shared by every test in the class; started before the first test and stopped after the last.
     */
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
    public void theOrderingPageOpensWithADowngradedTokenAndTheDevicesLocation()
            throws Exception {
        // The GPS fix exists before the screen starts, so the page can load without waiting for a
        // location update.
        Device.gpsFix();
        final OnlineOrderingActivity ordering = startOrdering("diner@example.com");
        final WebView page = StartedServices.await(() ->
                (WebView) ordering.findViewById(R.id.levelup_fragment_content));
        // The URL the web view last loaded; its authority, path and query parameters are checked
        // below.
        final Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("127.0.0.1:8089", url.getAuthority());
        assertEquals("/order", url.getPath());
        assertEquals(Double.toString(Device.LATITUDE), url.getQueryParameter("lat"));
        assertEquals(Double.toString(Device.LONGITUDE), url.getQueryParameter("lng"));
        final String token = url.getQueryParameter("access_token");
        assertNotNull(token);
        // The token in the URL must differ from the token stored for the user in the OAuth table,
        // so the page was not given the user's own token.
        assertNotEquals(userToken(RuntimeEnvironment.getApplication()), token);
    }

    @Test
    public void aFixThatArrivesAfterTheStartOpensTheOrderingPage() throws Exception {
        final LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled but has no fix yet, so the screen has a provider to listen on and nothing
        // to load the page with.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final OnlineOrderingActivity ordering = startOrdering("late-fix@example.com");
        // Returns non-null only when the activity holds both an access token and app constants, so
        // a location is the only thing still missing and no page may be shown yet.
        assertNotNull(StartedServices.await(() -> ordering.accessToken == null
                ? null : ordering.appConstants));
        assertNull(ordering.findViewById(R.id.levelup_fragment_content));

        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Device.LATITUDE);
        fix.setLongitude(Device.LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        // Delivering the fix through the location manager's shadow is the event that should now
        // load the page.
        shadowOf(manager).simulateLocation(fix);
        final WebView page = StartedServices.await(() ->
                (WebView) ordering.findViewById(R.id.levelup_fragment_content));
        assertNotNull(page);
        assertEquals(Double.toString(Device.LATITUDE),
                Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("lat"));
    }

    /**
     * Signs {@code email} in, lets the code screen load the app's constants, and opens the
     * ordering screen from its drawer.
     */
    private static OnlineOrderingActivity startOrdering(final String email) throws Exception {
        AppTestSupport.signIn(api, email);
        final Context context = RuntimeEnvironment.getApplication();
        final LevelUpCodeActivity code = PayingTestSupport.openCodeScreen();
        // Polls the app-constants table and yields its row count; moveToFirst is false on an empty
        // table, which yields null and keeps the wait going.
        assertNotNull(StartedServices.await(() -> {
            try (Cursor cursor = context.getContentResolver().query(
                    AppConstantsTable.getUri(context), null, null, null, null)) {
                return cursor.moveToFirst() ? cursor.getCount() : null;
            }
        }));

        // setup() takes the activity through create, start and resume, so the screen has begun its
        // work before it is returned.
        return Robolectric.buildActivity(OnlineOrderingActivity.class,
                PayingTestSupport.tapDrawerRow(code, "Order online")).setup().get();
    }

    /**
     * Reads the oauth_token column of the first OAuth row; moveToFirst's result is not checked, so
     * the table must already hold a row.
     */
    private static String userToken(final Context context) {
        try (Cursor cursor = context.getContentResolver().query(OauthsTable.getContentUri(context),
                null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("oauth_token"));
        }
    }
}
