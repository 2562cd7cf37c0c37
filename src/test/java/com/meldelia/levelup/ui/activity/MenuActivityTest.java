/*
 * Checks the drawer's menu screen after the code screen has refreshed the app constants. The menu
 * page must load inside a WebView with JavaScript on, brand links must stay in the page and other
 * links must go to a separate activity. The code screen runs first, and the test waits until the
 * constants table has a row before building MenuActivity. Link handling is exercised by calling
 * the WebView client's shouldOverrideUrlLoading directly.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;

import com.meldelia.levelup.core.storage.provider.AppConstantsTable;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.UiResources;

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

import java.util.Arrays;

/**
 * The restaurant's menu page, from the drawer, once the code screen has refreshed the
 * app's constants.
 */
@RunWith(RobolectricTestRunner.class)
public final class MenuActivityTest {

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
    public void theMenuPageOpensInTheAppAndOutsideLinksInTheBrowser() throws Exception {
        AppTestSupport.signIn(api, "diner@example.com");
        final Context context = RuntimeEnvironment.getApplication();
        // Building the code screen is what refreshes the constants, and the menu screen below
        // depends on those constants.
        Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // The lambda returns the row count when the constants table has at least one row and null
        // while it is empty, so the wait ends once the refresh has been written.
        assertNotNull(StartedServices.await(() -> {
            try (Cursor cursor = context.getContentResolver().query(
                    AppConstantsTable.getUri(context), null, null, null, null)) {
                return cursor.moveToFirst() ? cursor.getCount() : null;
            }
        }));

        assertTrue(Arrays.asList(context.getResources().getStringArray(
                UiResources.navigation_payment_eligible_activity_names))
                .contains(MenuActivity.class.getName()));
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent().setClassName(context, MenuActivity.class.getName())).setup().get();
        final WebView page = StartedServices.await(() ->
                (WebView) menu.findViewById(R.id.levelup_fragment_content));
        // The page must come from the local API address, the one the constants refresh stored for
        // the menu.
        assertEquals("http://127.0.0.1:8089/menu", shadowOf(page).getLastLoadedUrl());
        // Clears the intents started so far, so the null check below only sees whatever the in-app
        // link caused.
        shadowOf(menu).clearNextStartedActivities();
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // Pages of the brand's site stay in the app; other links open in the browser.
        final String inside = context.getString(R.string.levelup_url_menu_internal_prefix) + "bowls";
        // The return value is not checked. What matters is that the URL was loaded in the page and
        // no activity was started.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, inside);
        assertEquals(inside, shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // An outside link must be overridden (true) and handed to a new activity whose data is
        // that URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://maps.example.com/directions"));
        assertEquals("https://maps.example.com/directions",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
