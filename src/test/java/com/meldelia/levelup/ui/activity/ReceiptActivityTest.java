/*
 * Exercises the receipt screen against an API started once per class, with app data wiped before
 * and after each test. Each test makes a customer and orders through the point-of-sale helper. It
 * then opens ReceiptActivity on an intent carrying the order's uuid, built either directly or by
 * the push listener service. The figures load asynchronously, so the test waits for them before
 * asserting anything. The third test stops the API to force a failed load and restarts it in a
 * finally block, because the class teardown stops that same field.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.push.service.LevelUpGcmListenerService;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.RequestRetryingErrorDialogFragment;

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
 * A receipt shows what an order cost, the tip, the credit it used and earned, and offers
 * the order's interstitial; opened from a push about the order it shows the interstitial first.
 */
@RunWith(RobolectricTestRunner.class)
public final class ReceiptActivityTest {

    /**
     * Shared by every test in the class; the offline test replaces it with a freshly started
     * instance.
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

    /**
     * Running both before and after each test means no test sees the previous one's customer,
     * orders or sign-in, whatever order JUnit picks.
     */
    @Before
    @After
    public void clearAppData() throws Exception {
        RewardsTestSupport.clearAppData();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the
     * activity has no view with that id, so a wrong id fails loudly.
     */
    private static String text(final ReceiptActivity receipt, final int id) {
        return ((TextView) receipt.findViewById(id)).getText().toString();
    }

    @Test
    public void theReceiptOfAnOrderInTheHistoryShowsItsAmountsAndItsInterstitial()
            throws Exception {
        // The 20 passed here matches the $4.00 tip asserted below, which is 20% of the $20.00
        // order; the push test passes 0 and expects no tip row.
        final String code = RewardsTestSupport.customer(api, "receipt@example.com", 20);
        // The amount is in cents, so 2000 is shown as "$20.00".
        final JsonObject order = PointOfSale.purchase(api, code, 2000);

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                ReceiptActivity.class);
        ReceiptActivity.putOrderUuid(intent, order.get("uuid").getAsString());
        final ReceiptActivity receipt =
                Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        final View button = receipt.findViewById(R.id.levelup_receipt_interstitial_button);
        // The condition yields null until the button is visible and the amount has arrived, so the
        // wait keeps going; waiting for both keeps the later assertions from reading a half-filled
        // screen.
        AppTestSupport.awaitStored(() -> View.VISIBLE == button.getVisibility()
                && "$20.00".equals(text(receipt, R.id.levelup_receipt_transaction_amount))
                ? Boolean.TRUE : null);

        assertTrue(receipt.findViewById(R.id.levelup_receipt_tip_row).isShown());
        assertTrue(receipt.findViewById(R.id.levelup_receipt_tip_divider).isShown());
        assertEquals("$4.00", text(receipt, R.id.levelup_receipt_tip_amount));
        // The $20.00 order plus the $4.00 tip gives $24.00, all of it charged to the card because
        // no credit was used, which is why the credit-used row is gone.
        assertEquals("$24.00", text(receipt, R.id.levelup_receipt_total_spent));
        assertEquals("$24.00 charged to your card",
                text(receipt, R.id.levelup_receipt_charged_to_card));
        assertEquals(View.GONE,
                receipt.findViewById(R.id.levelup_receipt_credit_used_row).getVisibility());
        assertEquals("Tell us about your meal",
                ((TextView) button).getText().toString());
        // Robolectric records the started activity instead of launching it, so it is read back
        // from the shadow.
        button.performClick();
        assertEquals(InterstitialActivity.class.getName(),
                shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushAboutAnOrderOpensItsReceiptAndThenItsInterstitial() throws Exception {
        // The $60 order comes first so that the customer has earned credit before the $10 order is
        // paid.
        final String code = RewardsTestSupport.customer(api, "push@example.com", 0);
        PointOfSale.purchase(api, code, 6000);
        final JsonObject order = PointOfSale.purchase(api, code, 1000);

        final Bundle push = new Bundle();
        push.putString("uuid", order.get("uuid").getAsString());
        // The bundle carries only the order uuid under "uuid"; the activity the service starts is
        // read back from the application's shadow.
        Robolectric.buildService(LevelUpGcmListenerService.class).create().get()
                .onMessageReceived("sender", push);
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        final ReceiptActivity receipt =
                Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();

        // The interstitial comes first; the receipt then shows the $5 the first order earned
        // paying for the second.
        final Intent interstitial = AppTestSupport.awaitStored(
                () -> shadowOf(receipt).getNextStartedActivity());
        assertEquals(InterstitialActivity.class.getName(),
                interstitial.getComponent().getClassName());
        AppTestSupport.awaitStored(() -> "Credit $5.00".equals(
                text(receipt, R.id.levelup_receipt_credit_applied)) ? Boolean.TRUE : null);
        assertEquals("$5.00 of credit used",
                text(receipt, R.id.levelup_receipt_credit_used_caption));
        // The $10.00 order less the $5.00 credit leaves $5.00 spent, and with a tip setting of 0
        // the tip row stays hidden.
        assertEquals("$5.00", text(receipt, R.id.levelup_receipt_total_spent));
        assertEquals(View.GONE,
                receipt.findViewById(R.id.levelup_receipt_tip_row).getVisibility());
    }

    @Test
    public void theFirstFailedLoadOfAnOrderNotStoredOffersARetry() throws Exception {
        RewardsTestSupport.customer(api, "offline@example.com", 0);
        // With the server down and app data cleared, the order cannot come from storage, so its
        // first load must fail.
        api.stop();
        try {
            final Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                    ReceiptActivity.class);
            // This uuid belongs to no order created in the test.
            ReceiptActivity.putOrderUuid(intent, "6c1f9a52-0000-4000-8000-000000000001");
            final ReceiptActivity receipt =
                    Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
            // The retry dialog is found by its fragment tag, which is its class name.
            assertNotNull(AppTestSupport.await(() -> receipt.getSupportFragmentManager()
                    .findFragmentByTag(RequestRetryingErrorDialogFragment.class.getName())));
        } finally {
            // Reassigning the shared field makes stopApi at class end stop the running server, not
            // the stopped one.
            api = AppTestSupport.startApi();
        }
    }
}
