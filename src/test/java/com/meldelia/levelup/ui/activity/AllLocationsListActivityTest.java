/*
 * Tests the all-locations screen, opened from the code screen's drawer row, against the API: its
 * list, featured pager, category filter, search and map. Each test signs in, sets a GPS fix and
 * builds the screen from the drawer's intent. Before acting, it waits until the list holds nine
 * location rows. names reads only the location rows, so section headings are skipped. search opens
 * the search item when there is one, finds the search view by walking the view tree and submits
 * the query. Waits poll because loading finishes after each call returns. A fresh database is set
 * before each test, and the API is shared by the class.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.widget.SavedStateSearchView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppTestSupport;
import standin.Device;
import standin.FreshDatabase;
import standin.PayingTestSupport;
import standin.StartedServices;
import standin.api.ApiStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browsing, searching, filtering by category and mapping the locations of every
 * merchant.
 */
@RunWith(RobolectricTestRunner.class)
public final class AllLocationsListActivityTest {

    /**
     * Shared by the class: started once before the first test and stopped after the last.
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
        // Each test starts from an empty database, so rows stored by one test do not show in the
        // next.
        FreshDatabase.setUp();
    }

    @Test
    public void everyLocationIsListedFilteredSearchedAndMapped() throws Exception {
        // The user gets 500 as global credit, shown later as "$5.00", so the amount is in
        // hundredths of a dollar.
        AppTestSupport.signIn(api, "diner@example.com").addProperty("global_credit_amount", 500);
        Device.gpsFix();
        Device.installPlayServices();
        // setup takes the screen through create, start and resume.
        final AllLocationsListActivity activity = start().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);

        // Every shown location of every merchant, all pages, nearest first in distance sections.
        assertNotNull(StartedServices.await(() -> names(list).size() == 9 ? list : null));
        // The first location row is the nearest one.
        assertEquals("Downtown Crossing", names(list).get(0));
        // Adapter position 1 holds the first distance section heading and position 2 the first
        // location row below it, so getView builds each row in turn.
        final TextView section = (TextView) list.getAdapter().getView(1, null, list)
                .findViewById(android.R.id.text1);
        assertEquals("Within 1 mile of you", section.getText().toString());

        // The featured pager shows one location of each merchant; each row shows the credit.
        final ViewPager featured = (ViewPager) activity.findViewById(
                R.id.levelup_places_list_featured_pager);
        assertEquals(4, featured.getAdapter().getCount());
        final View firstRow = list.getAdapter().getView(2, null, list);
        final TextView credit = (TextView) firstRow.findViewById(R.id.levelup_list_item_credit_text);
        // The credit text is filled in after the row is built, so the test polls until it is not
        // empty.
        assertNotNull(StartedServices.await(() -> credit.getText().length() > 0 ? credit : null));
        assertEquals("$5.00 credit available", credit.getText().toString());

        // Filter by a category from the action bar's list.
        final ActionBar actionBar = activity.getSupportActionBar();
        // The category list has six entries. Entry 2 leaves one location. Entry 0 is selected
        // again so that the search runs on the full list.
        assertEquals(6, actionBar.getNavigationItemCount());
        actionBar.setSelectedNavigationItem(2);
        assertNotNull(StartedServices.await(() ->
                names(list).equals(Arrays.asList("Hanover Street")) ? list : null));
        actionBar.setSelectedNavigationItem(0);

        // Search by merchant name.
        search(activity, "coffee");
        // Two locations match the query.
        assertNotNull(StartedServices.await(() ->
                names(list).equals(Arrays.asList("Long Wharf", "Newbury Street")) ? list : null));
        // An empty query clears the search before the map is opened.
        search(activity, "");

        // The map: tapping the nearest marker opens its info window, which opens the details.
        activity.findViewById(R.id.levelup_places_list_map).performClick();
        // Polls until the map view exists and is shown; the cast relies on that id being a
        // MapView.
        final MapView map = StartedServices.await(() -> {
            final View view = activity.findViewById(R.id.levelup_locations_map);
            return view != null && view.isShown() ? (MapView) view : null;
        });
        // The first tap, at the map's center, is expected to hit the nearest marker and open its
        // info window.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        // The second tap lands 20 dp above the center, converted to pixels by the display density;
        // at density 1.5 that is 30 px up, on the info window.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f
                - 20 * map.getResources().getDisplayMetrics().density);
        // Tapping the info window starts the location details screen.
        final Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationFullDetailsActivity.class.getName(),
                details.getComponent().getClassName());
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyList() throws Exception {
        AppTestSupport.signIn(api, "searcher@example.com");
        Device.gpsFix();
        final AllLocationsListActivity activity = start().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The test waits for the full list first, so the empty result that follows comes from the
        // query.
        assertNotNull(StartedServices.await(() -> names(list).size() == 9 ? list : null));
        search(activity, "pizza");
        // Both conditions are required: the list has no location rows and the empty view is
        // visible.
        assertNotNull(StartedServices.await(() -> names(list).isEmpty()
                && activity.findViewById(android.R.id.empty).isShown() ? list : null));
    }

    @Test
    public void withoutPlayServicesThereIsNoMapAndAMapOpenedAsItGoesExplainsWhy()
            throws Exception {
        AppTestSupport.signIn(api, "mapless@example.com");
        Device.gpsFix();
        final AllLocationsListActivity without = start().get();
        assertNotNull(StartedServices.await(() ->
                names((ListView) without.findViewById(android.R.id.list)).size() == 9
                        ? without : null));
        // Without Play services installed, the screen has no map button.
        assertNull(without.findViewById(R.id.levelup_places_list_map));

        // Play services goes away while the screen shows the map button: the map shows the
        // app's message instead.
        Device.installPlayServices();
        // A second screen, started after the package is installed, does show the button.
        final AllLocationsListActivity activity = start().get();
        final View mapButton = StartedServices.await(() ->
                activity.findViewById(R.id.levelup_places_list_map));
        // The package is removed only after the button has appeared, so tapping it then shows the
        // error text and hides the map view.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removePackage("com.google.android.gms");
        mapButton.performClick();
        final TextView message = StartedServices.await(() -> {
            final TextView view = (TextView) activity.findViewById(
                    R.id.levelup_locations_map_error);
            return view != null && view.isShown() ? view : null;
        });
        assertEquals(activity.getString(
                R.string.levelup_locations_map_error_google_play_unavailable),
                message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.levelup_locations_map).getVisibility());
    }

    private static ActivityController<AllLocationsListActivity> start() {
        // tapDrawerRow returns the intent the drawer row started, and that intent opens the
        // screen.
        return Robolectric.buildActivity(AllLocationsListActivity.class, PayingTestSupport
                .tapDrawerRow(PayingTestSupport.openCodeScreen(), "All locations")).setup();
    }

    /**
     * Only ProximateLocation items count; headings and other items are skipped, and the names keep
     * list order.
     */
    private static List<String> names(final ListView list) {
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            final Object item = list.getItemAtPosition(i);
            if (item instanceof ProximateLocation) {
                final Location location = ((ProximateLocation) item).location;
                names.add(location.getName());
            }
        }
        return names;
    }

    private static void search(final AllLocationsListActivity activity, final String query)
            throws InterruptedException {
        // The search item is tapped only when present; either way the search view is then looked
        // up in the window's view tree.
        final View item = activity.findViewById(R.id.levelup_places_list_search);
        if (item != null) {
            item.performClick();
        }
        final SavedStateSearchView searchView = StartedServices.await(() ->
                find(activity.getWindow().getDecorView(), SavedStateSearchView.class));
        // true submits the query, as pressing search on the keyboard would.
        searchView.setQuery(query, true);
    }

    /**
     * Depth-first search that also checks the root view. It returns the first view of the type, or
     * null so that the caller's await tries again.
     */
    private static <T extends View> T find(final View view, final Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A down and an up event at the same time and point are sent straight to onTouchEvent, without
     * going through the window's dispatch.
     */
    private static void tap(final View view, final float x, final float y) {
        final long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
