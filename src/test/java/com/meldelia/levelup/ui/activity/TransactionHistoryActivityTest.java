/*
 * Robolectric tests open TransactionHistoryActivity through IntentFactory with the
 * transaction-history string resource, against an ApiStandIn started once for the whole class. One
 * test creates a customer with twelve purchases, waits until the list adapter counts all twelve,
 * then clicks the top row and checks that ReceiptActivity is started with the newest order's uuid.
 * The other signs in a user who has no orders, waits for loading to end, and checks the
 * empty-state text. App data is cleared before and after each test, so orders from one test never
 * show up in another.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractTransactionHistoryFragment$OrderPagingCallback;
import com.meldelia.levelup.ui.util.IntentFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.RewardsTestSupport;
import standin.api.ApiStandIn;
import standin.api.PointOfSale;

/**
 * The order history, opened as the settings row opens it, lists the user's orders page
 * by page, newest first; an order opens its receipt. With no orders yet it says so.
 */
@RunWith(RobolectricTestRunner.class)
public final class TransactionHistoryActivityTest {

    /**
     * Static so that one server serves every test in the class; it is set in startApi and stopped
     * in stopApi.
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
    @After
    public void clearAppData() throws Exception {
        RewardsTestSupport.clearAppData();
    }

    /**
     * setup() drives the activity through create, start and resume, so its views, including the
     * list, exist when this returns.
     */
    private static TransactionHistoryActivity openHistory() {
        final Intent intent = IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                R.string.levelup_activity_transaction_history);
        return Robolectric.buildActivity(TransactionHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void theOrdersArriveAPageAtATimeAndAnOrderOpensItsReceipt() throws Exception {
        final String code = RewardsTestSupport.customer(api, "history@example.com", 0);
        JsonObject newest = null;
        // The amounts are 100, 200, … 1200, and the loop leaves newest holding the last purchase
        // (i = 12), which a newest-first list puts at row 0.
        for (int i = 1; i <= 12; i++) {
            newest = PointOfSale.purchase(api, code, 100 * i);
        }

        final TransactionHistoryActivity history = openHistory();
        final ListView list = (ListView) history.findViewById(android.R.id.list);
        // A page holds ten orders; showing the end of the list loads the next page.
        AppTestSupport.awaitStored(() -> null != list.getAdapter()
                && list.getAdapter().getCount() == 12 ? Boolean.TRUE : null);
        // Twelve is more than one page of ten, so reaching it proves that the second page was
        // loaded after the first.
        assertEquals(12, list.getAdapter().getCount());

        // Row 0 must be the newest order, so the receipt it opens has to carry the uuid of the
        // twelfth purchase.
        shadowOf(list).performItemClick(0);
        final Intent receipt = shadowOf(history).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The extra's key is spelled out in full, so renaming the key breaks this assertion.
        assertEquals(newest.get("uuid").getAsString(), receipt.getStringExtra(
                "com.meldelia.levelup.ui.activity.ReceiptActivity.orderUuid"));
    }

    @Test
    public void withNoOrdersYetTheHistorySaysSo() throws Exception {
        AppTestSupport.signIn(api, "no-orders@example.com");
        final TransactionHistoryActivity history = openHistory();
        // The paging callback fragment is looked up by its class name; once it is gone, loading is
        // taken as finished, and only then is the empty view checked.
        AppTestSupport.awaitStored(() -> null == history.getSupportFragmentManager()
                .findFragmentByTag(AbstractTransactionHistoryFragment$OrderPagingCallback.class.getName()) ? Boolean.TRUE : null);
        final TextView empty =
                (TextView) history.findViewById(R.id.levelup_transaction_history_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No orders yet.", empty.getText().toString());
    }
}
