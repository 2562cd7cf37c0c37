/*
 * Tests each kind of receipt interstitial against an ApiStandIn that is started once per class.
 * App data is cleared around every test. openInterstitial drives a receipt to its interstitial: it
 * builds the receipt for an order's uuid, waits for the interstitial button to show, clicks it,
 * and builds InterstitialActivity from the recorded start. The single test makes four purchases
 * and opens one interstitial per order, so the orders are expected to come back as feedback,
 * claim, share and URL interstitials, in that order.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.ui.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppTestSupport;
import standin.RewardsTestSupport;
import standin.api.ApiStandIn;
import standin.api.PointOfSale;

/**
 * The interstitial a receipt offers after a purchase: feedback is sent and not asked for
 * again, a claim opens the claim screen with its code, a share hands the campaign's message to
 * an e-mail app, a URL opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public final class InterstitialActivityTest {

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
     * Running both before and after each test keeps stored state, such as given feedback, from
     * passing between tests in either direction.
     */
    @Before
    @After
    public void clearAppData() throws Exception {
        RewardsTestSupport.clearAppData();
    }

    /** Opens the order's receipt and, once its interstitial is offered, the interstitial. */
    private static InterstitialActivity openInterstitial(final JsonObject order)
            throws Exception {
        final ReceiptActivity receipt = openReceipt(order);
        final View button = receipt.findViewById(R.id.levelup_receipt_interstitial_button);
        // The button is hidden until the receipt has loaded its interstitial after setup.
        // awaitStored yields the button once it is visible, and the click then starts the
        // interstitial.
        AppTestSupport.awaitStored(() -> View.VISIBLE == button.getVisibility() ? button : null)
                .performClick();
        final Intent interstitial = shadowOf(receipt).getNextStartedActivity();
        // Clearing the recorded starts keeps this receipt's start from being returned by a later
        // getNextStartedActivity call.
        shadowOf(receipt).clearNextStartedActivities();
        return Robolectric.buildActivity(InterstitialActivity.class, interstitial).setup().get();
    }

    private static ReceiptActivity openReceipt(final JsonObject order) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                ReceiptActivity.class);
        // The purchase's JSON carries the order's "uuid", which is all the receipt needs to load
        // the order.
        ReceiptActivity.putOrderUuid(intent, order.get("uuid").getAsString());
        return Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
    }

    @Test
    public void eachKindOfInterstitialDoesWhatItOffers() throws Exception {
        final String code = RewardsTestSupport.customer(api, "interstitials@example.com", 0);
        // Four purchases of the same amount give four receipts. Each is used once below, and each
        // check expects that receipt's interstitial to be of the matching kind.
        final JsonObject feedbackOrder = PointOfSale.purchase(api, code, 1000);
        final JsonObject claimOrder = PointOfSale.purchase(api, code, 1000);
        final JsonObject shareOrder = PointOfSale.purchase(api, code, 1000);
        final JsonObject urlOrder = PointOfSale.purchase(api, code, 1000);

        final InterstitialActivity feedback = openInterstitial(feedbackOrder);
        assertEquals("How was your meal today?",
                ((TextView) feedback.findViewById(android.R.id.text1)).getText().toString());
        ((RatingBar) feedback.findViewById(R.id.levelup_feedback_interstitial_rating)).setRating(4);
        ((EditText) feedback.findViewById(R.id.levelup_feedback_interstitial_comments))
                .setText("Great bowl");
        feedback.findViewById(android.R.id.button1).performClick();
        // The activity finishes only after the feedback has been sent, so the toast is checked
        // after this wait.
        AppTestSupport.awaitStored(() -> feedback.isFinishing() ? Boolean.TRUE : null);
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast());
        // Once given, the feedback is not asked for again.
        final ReceiptActivity again = openReceipt(feedbackOrder);
        // The InterstitialRefreshCallback fragment stays attached while the receipt reloads its
        // interstitial. Checking the button before it is gone could find it GONE only because the
        // reload had not yet shown it.
        AppTestSupport.awaitStored(() -> null == again.getSupportFragmentManager().findFragmentByTag(
                ReceiptActivity$InterstitialRefreshCallback.class.getName()) ? Boolean.TRUE : null);
        assertEquals(View.GONE,
                again.findViewById(R.id.levelup_receipt_interstitial_button).getVisibility());

        final InterstitialActivity claim = openInterstitial(claimOrder);
        claim.findViewById(android.R.id.button1).performClick();
        final Intent claimScreen = AppTestSupport.awaitStored(
                () -> shadowOf(claim).getNextStartedActivityForResult()).intent;
        final ClaimActivity claimed =
                Robolectric.buildActivity(ClaimActivity.class, claimScreen).setup().get();
        // The claim completes after setup, so the check waits for the success image and the
        // visible content before reading the message.
        AppTestSupport.awaitStored(() -> null != claimed.findViewById(R.id.levelup_claim_success_image)
                && View.VISIBLE == claimed.findViewById(R.id.levelup_fragment_content)
                        .getVisibility() ? Boolean.TRUE : null);
        // trim() lets the match ignore whitespace around the message.
        assertEquals("$5 is waiting for you at Example Grill.",
                ((TextView) claimed.findViewById(android.R.id.text1)).getText().toString().trim());

        final InterstitialActivity share = openInterstitial(shareOrder);
        share.findViewById(android.R.id.button1).performClick();
        // The share starts a chooser; the e-mail intent it offers travels inside it as
        // EXTRA_INTENT.
        final Intent chooser = shadowOf(share).getNextStartedActivity();
        final Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("$5 toward a bowl at Example Grill", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the campaign link is required to appear in the body, not the body's full wording.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("examplegrill://campaign/REF"));

        final InterstitialActivity url = openInterstitial(urlOrder);
        url.findViewById(android.R.id.button1).performClick();
        // The URL interstitial opens its page by starting an activity whose data is the page's
        // address, and then finishes.
        assertEquals("http://127.0.0.1:8089/menu",
                shadowOf(url).getNextStartedActivity().getDataString());
        assertTrue(url.isFinishing());
    }
}
