/*
 * Drives the order-ahead screen on a narrow, tall screen configuration. The tests pick one of the
 * merchant's locations, browse the menu tabs, configure an item in the detail view and add it to
 * the cart; they also switch to a delivery menu and let a stale cart expire. Views are awaited by
 * polling, and each poll first runs the content-provider service intents the app has started.
 * Robolectric records started services instead of running them, so without this step cart writes
 * would never reach the database. Items are found by their shown text and clicked on the nearest
 * view with a click listener.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldelia.levelup.core.model.factory.cursor.OrderAheadCartItemCursorFactory;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.orderahead.OrderAheadCartItem;
import com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.provider.LevelUpProvider;
import com.meldelia.levelup.core.storage.provider.OrderAheadCartItemColumns;
import com.meldelia.levelup.core.storage.provider.PreferencesTable;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.orderahead.OrderAheadAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

/**
 * Order ahead — a location of the merchant, its menu, an item's options, quantity and
 * instructions, the cart; the delivery address picker; the rules of the item detail and the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public final class OrderAheadActivityTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /**
     * Runs each test on the empty database of a new session, as logging in and out leave it: the
     * app's database helper lives as long as the process, which here spans the tests, while each
     * test's app has a new encryption secret.
     */
    @Before
    @After
    public void emptyTheDatabase() {
        LevelUpProvider.resetDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aConfiguredItemGoesIntoTheCartForThePickedLocation() throws Exception {
        AppTestSupport.signIn(api, "picker@example.com");
        final OrderAheadActivity activity = start();

        // The merchant's five locations arrive over two pages; other merchants' do not.
        final ListView locations = await(activity, android.R.id.list, ListView.class,
                OrderAheadActivityTest::allServed);
        // Location 3001 is one of the five served locations; its pickup menu has the three tabs
        // awaited next.
        pickLocation(locations, 3001);
        final View menu = awaitMenu(activity, "Bowls", "Sides", "Drinks");
        // activity.location records the picked location, confirming the click chose 3001 rather
        // than whichever row came first.
        assertEquals(3001, activity.location.getId());

        click(await(menu, "Chicken Rice Bowl"));
        final View detail = awaitDetail(activity);
        final TextView total = detail.findViewById(R.id.levelup_order_ahead_menu_item_total);
        // One item with the options chosen when the detail opens: $8.95.
        assertEquals("Add to order: $8.95", total.getText().toString());
        click(find(detail, "Spicy soy"));
        click(find(detail, "Avocado"));
        detail.findViewById(R.id.levelup_order_ahead_quantity_add).performClick();
        ((EditText) detail.findViewById(R.id.levelup_order_ahead_special_instructions))
                .setText("No sesame");
        // Two choices and a quantity of two give $20.90, that is $10.45 per item, so the two
        // choices add $1.50 to the $8.95 base; 2 × 10.45 = 20.90.
        assertEquals("Add to order: $20.90", total.getText().toString());
        detail.findViewById(R.id.levelup_order_ahead_menu_item_add_to_card).performClick();
        // Adding to the cart starts a content-provider service intent; running it here is what
        // writes the row read next.
        runStartedServices();

        final List<OrderAheadCartItem> cart = cart();
        assertEquals(1, cart.size());
        assertEquals(5001, cart.get(0).getOrderItem().getId());
        // Three option ids: the two clicked and one that was already chosen when the detail
        // opened.
        assertTrue(cart.get(0).getOrderItem().getOptionIds()
                .containsAll(Arrays.asList(6011L, 6022L, 6032L)));
        assertEquals(3, cart.get(0).getOrderItem().getOptionIds().size());
        assertEquals(2, cart.get(0).getOrderItem().getQuantity());
        assertEquals("No sesame", cart.get(0).getOrderItem().getSpecialInstructions());
        // The stored total is in cents: 2090 for $20.90.
        assertEquals(2090, cart.get(0).getTotalAmount().getAmount());

        final View footer = await(activity, R.id.levelup_order_ahead_cart_footer, View.class,
                view -> View.VISIBLE == view.getVisibility());
        assertEquals("1 item", text(footer, R.id.levelup_order_ahead_cart_items));
        assertEquals("Total: $20.90", text(footer, R.id.levelup_order_ahead_cart_total));
    }

    @Test
    public void aPickedDeliveryAddressOpensTheLocationsDeliveryMenu() throws Exception {
        AppTestSupport.signIn(api, "hungry@example.com");
        final OrderAheadActivity activity = start();
        pickLocation(await(activity, android.R.id.list, ListView.class,
                OrderAheadActivityTest::allServed), 3001);
        awaitMenu(activity, "Bowls", "Sides", "Drinks");

        // The address list reuses android.R.id.list, so the wait below keys on a count of two to
        // tell it apart from the location list.
        shadowOf(activity).clickMenuItem(R.id.levelup_order_ahead_delivery);
        // Only the user's delivery addresses are offered.
        final ListView addresses = await(activity, android.R.id.list, ListView.class,
                list -> list.getCount() == 2);
        // The row view is built from the adapter, as pickLocation does, so it need not be laid out
        // in the list.
        final View first = addresses.getAdapter().getView(0, null, addresses);
        assertEquals("12 Elm St Apt 3", text(first, android.R.id.text1));
        addresses.performItemClick(first, 0, 0);

        // A delivery address switches to the location's delivery menu, whose tabs differ from the
        // pickup menu's.
        awaitMenu(activity, "Delivery Bowls", "Delivery Sides");
    }

    @Test
    public void aRequiredGroupLeftEmptyIsMarkedAndTheQuantityStaysAtLeastOne() throws Exception {
        AppTestSupport.signIn(api, "rules@example.com");
        final OrderAheadActivity activity = start();
        pickLocation(await(activity, android.R.id.list, ListView.class,
                OrderAheadActivityTest::allServed), 3001);
        click(await(awaitMenu(activity, "Bowls", "Sides", "Drinks"), "Chicken Rice Bowl"));
        final View detail = awaitDetail(activity);

        // Sauce (exactly one) has no default; Base has one chosen; Extras (up to two) needs none.
        assertEquals(View.VISIBLE, errorIcon(detail, 602));
        // Group ids index the adapter's groupHolders; only 602 shows its error icon before
        // anything is clicked.
        assertEquals(View.INVISIBLE, errorIcon(detail, 601));
        assertEquals(View.INVISIBLE, errorIcon(detail, 603));
        // Choosing a sauce fills the required group and hides its icon.
        click(find(detail, "Sweet soy"));
        assertEquals(View.INVISIBLE, errorIcon(detail, 602));

        final TextView quantity = detail.findViewById(R.id.levelup_order_ahead_quantity_text);
        final TextView total = detail.findViewById(R.id.levelup_order_ahead_menu_item_total);
        // Removing at quantity one leaves it at one and the total at a single item's price.
        detail.findViewById(R.id.levelup_order_ahead_quantity_remove).performClick();
        assertEquals("1", quantity.getText().toString());
        assertEquals("Add to order: $8.95", total.getText().toString());
        detail.findViewById(R.id.levelup_order_ahead_quantity_add).performClick();
        assertEquals("2", quantity.getText().toString());
        // The total scales with quantity: 2 × $8.95 = $17.90.
        assertEquals("Add to order: $17.90", total.getText().toString());
        detail.findViewById(R.id.levelup_order_ahead_quantity_remove).performClick();
        assertEquals("Add to order: $8.95", total.getText().toString());
    }

    @Test
    public void aCartLeftAnHourIsEmptiedAndAnEmptyCartShowsNoFooter() throws Exception {
        AppTestSupport.signIn(api, "stale@example.com");
        final Application app = RuntimeEnvironment.getApplication();
        // Seeds one cart item with no options, worth 450 cents, before the screen opens.
        app.getContentResolver().insert(OrderAheadCartItemColumns.getContentUri(app),
                OrderAheadCartItemColumns.toContentValues(new OrderAheadCartItem(
                        new OrderAheadOrderItem(5003, Arrays.<Long>asList(), 1, null),
                        new MonetaryValue(450))));
        // The last cart add is stored one minute beyond CART_TIMEOUT_MS before now, so the cart
        // already counts as stale when the screen starts.
        app.getContentResolver().insert(PreferencesTable.getContentUri(app),
                PreferencesTable.toContentValues(OrderAheadActivity.PREF_LONG_LAST_CART_ADD,
                        Long.toString(System.currentTimeMillis()
                                - OrderAheadActivity.CART_TIMEOUT_MS - 60_000)));

        final OrderAheadActivity activity = start();
        // Polling also runs the delete the screen starts, so the cart can empty while this waits.
        assertNotNull(poll(() -> cart().isEmpty() ? Boolean.TRUE : null));

        pickLocation(await(activity, android.R.id.list, ListView.class,
                OrderAheadActivityTest::allServed), 3005);
        final View menu = awaitMenu(activity, "Bowls", "Sides", "Drinks");
        // With the cart empty, the footer is GONE, not merely invisible.
        assertEquals(View.GONE, menu.findViewById(R.id.levelup_order_ahead_cart_footer)
                .getVisibility());
    }

    /**
     * The intent comes from tapping the code screen's "Order ahead" drawer row; setup() takes the
     * activity to resumed.
     */
    private static OrderAheadActivity start() {
        return Robolectric.buildActivity(OrderAheadActivity.class, PayingTestSupport.tapDrawerRow(
                PayingTestSupport.openCodeScreen(), "Order ahead")).setup().get();
    }

    /**
     * All five locations are listed as the server gave them (the locations the app ships with
     * have no menu links until the server's pages arrive).
     */
    private static boolean allServed(final ListView list) {
        // Any row without a pickup menu URL makes the list not ready, so bundled locations do not
        // pass even when five rows are listed.
        for (int i = 0; i < list.getCount(); i++) {
            if (((ProximateLocation) list.getItemAtPosition(i)).location.getPickupMenuUrl() == null) {
                return false;
            }
        }
        return list.getCount() == 5;
    }

    /**
     * Matches on location id, so the test does not depend on row order; an unlisted id fails the
     * test.
     */
    private static void pickLocation(final ListView locations, final long locationId) {
        for (int i = 0; i < locations.getCount(); i++) {
            final ProximateLocation row = (ProximateLocation) locations.getItemAtPosition(i);
            if (row.location.getId() == locationId) {
                // The row view comes from the adapter rather than from the list's children, so the
                // click works even if the row is not attached; the position is also passed as the
                // row id.
                locations.performItemClick(locations.getAdapter().getView(i, null, locations), i,
                        i);
                return;
            }
        }
        throw new AssertionError("no location " + locationId);
    }

    /**
     * @return the menu's view once it shows the tabs in this order.
     */
    private static View awaitMenu(final OrderAheadActivity activity, final String... tabs)
            throws InterruptedException {
        // Checking the first tab's title as well as the count stops an earlier menu with the same
        // number of tabs from passing; the order of every tab is asserted after the wait.
        final TabLayout tabLayout = await(activity, R.id.levelup_order_ahead_categories_tab,
                TabLayout.class, layout -> layout.getTabCount() == tabs.length
                        && tabs[0].equals(String.valueOf(layout.getTabAt(0).getText())));
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        // The menu fragment's root view is returned so text searches stay within the menu.
        return activity.getSupportFragmentManager()
                .findFragmentById(R.id.levelup_activity_content).getView();
    }

    private static View awaitDetail(final OrderAheadActivity activity)
            throws InterruptedException {
        // Ready once the options recycler has at least one row; getRootView returns the window's
        // root, where the quantity, total and add views are looked up.
        return await(activity, R.id.levelup_order_ahead_item_detail_recycler, RecyclerView.class,
                recycler -> recycler.getChildCount() > 0).getRootView();
    }

    private static int errorIcon(final View detail, final long groupId) {
        final RecyclerView recycler =
                detail.findViewById(R.id.levelup_order_ahead_item_detail_recycler);
        // groupHolders maps an option group id to its view holder; an id with no holder makes get
        // return null and the chained call throw.
        return ((OrderAheadAdapter) recycler.getAdapter()).groupHolders.get(groupId).itemView
                .findViewById(R.id.levelup_order_ahead_option_group_error_icon).getVisibility();
    }

    private static List<OrderAheadCartItem> cart() {
        final Application app = RuntimeEnvironment.getApplication();
        try (Cursor cursor = app.getContentResolver().query(
                OrderAheadCartItemColumns.getContentUri(app), null, null, null, null)) {
            // The factory builds the list while the cursor is open; try-with-resources closes the
            // cursor afterwards.
            return new OrderAheadCartItemCursorFactory(app).fromList(cursor);
        }
    }

    /**
     * Runs the content provider writes the app started, as the system would.
     */
    private static void runStartedServices() {
        final Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every recorded service start; intents for other services are taken off the queue
        // and dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (ContentProviderService.class.getName().equals(
                    intent.getComponent().getClassName())) {
                // handleIntent runs the service's work on this thread, so the write is done before
                // the loop continues.
                Robolectric.buildIntentService(ContentProviderService.class, intent).create()
                        .handleIntent();
            }
        }
    }

    private static <V extends View> V await(final OrderAheadActivity activity, final int id,
            final Class<V> type, final Predicate<V> ready) throws InterruptedException {
        return poll(() -> {
            final View view = activity.findViewById(id);
            // Yields null until the view exists, has the expected type and passes ready, which
            // keeps poll waiting.
            return type.isInstance(view) && ready.test(type.cast(view)) ? type.cast(view) : null;
        });
    }

    private static View await(final View root, final String text) throws InterruptedException {
        return poll(() -> find(root, text));
    }

    /**
     * Waits for a result while the app's requests run, running the provider writes they start.
     */
    private static <T> T poll(final Supplier<T> result) throws InterruptedException {
        return AppTestSupport.await(() -> {
            runStartedServices();
            return result.get();
        });
    }

    /**
     * @return the shown text view with exactly this text, or null.
     */
    private static View find(final View view, final String text) {
        // Depth-first, so the first shown match in child order wins; isShown skips copies of the
        // text in hidden views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks a text view, or the list row holding it when the row takes the clicks.
     */
    private static void click(final View view) {
        View clicked = view;
        // Climbs until a view has a click listener or the parent is no longer a View; if no
        // ancestor has a listener, the topmost view is clicked.
        while (!clicked.hasOnClickListeners() && clicked.getParent() instanceof View) {
            clicked = (View) clicked.getParent();
        }
        clicked.performClick();
    }

    private static String text(final View root, final int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
