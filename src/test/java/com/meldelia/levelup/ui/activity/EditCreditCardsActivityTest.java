/*
 * Exercises the card list screen for a user with two cards added through the API, with a fresh
 * database for each test. Each change made through the list is checked twice. The list's adapter
 * is polled until stored data updates it, and the server is queried with the user's access token.
 * Removal goes through the long-press listener and the confirming dialog. A card already deleted
 * on the server must leave the list unchanged and show an error dialog. Finally the add button
 * must start the payment type choice.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.PayingTestSupport.CARD_NUMBER;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

/**
 * The card list shows the user's cards; tapping a card makes it the payment card (the one
 * that already is gets a toast), a long press removes a card, removing one already gone fails
 * with an error, and the add button opens the payment type choice.
 */
@RunWith(RobolectricTestRunner.class)
public final class EditCreditCardsActivityTest {

    private static final String EMAIL = "two.cards@example.com";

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
     * A rule that gives each test a fresh database, so no cards stored by an earlier run appear in
     * the list.
     */
    @Rule
    public final TestRule database = PayingTestSupport.freshDatabase();

    @Test
    public void cardsAreListedPromotedAndRemoved() throws Exception {
        AppTestSupport.signIn(api, EMAIL);
        // The Visa's JSON is kept for its server id, which is used later to delete it without
        // going through the screen.
        final JsonObject visa = PayingTestSupport.addCard(api, EMAIL, CARD_NUMBER);
        PayingTestSupport.addCard(api, EMAIL, "5555555555554444");
        final String token = PayingTestSupport.accessToken(api, EMAIL);

        // As the settings row opens it.
        final EditCreditCardsActivity screen = Robolectric.buildActivity(
                EditCreditCardsActivity.class, IntentFactory.createIntent(
                        RuntimeEnvironment.getApplication(), R.string.levelup_activity_edit_cards))
                .setup().get();
        final ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Waits until the adapter exists and holds both cards; null is returned until then.
        assertNotNull(AppTestSupport.awaitStored(() -> null != list.getAdapter()
                && 2 == list.getAdapter().getCount() ? list : null));
        // Position 0 holds the Visa, so the newer card is at position 1, the one the next click
        // targets.
        assertEquals("Visa ending in 1111", card(list, 0).getDescription());

        // The newest card is the payment card already.
        shadowOf(list).performItemClick(1);
        // Tapping the card that is already the payment card shows this toast.
        assertEquals(screen.getString(R.string.levelup_cc_edit_already_promoted_toast),
                ShadowToast.getTextOfLatestToast());

        // Promoting the Visa is checked both on the stored card and in the server's payment method
        // description.
        shadowOf(list).performItemClick(0);
        assertNotNull(AppTestSupport.awaitStored(() -> card(list, 0).isPromoted() ? list : null));
        assertEquals("Visa ending in 1111", paymentMethod(token));

        // Remove the MasterCard.
        removeCard(screen, list, 1);
        // After position 1 is removed, one card must remain in the adapter and the server's card
        // list must also have size 1.
        assertNotNull(AppTestSupport.awaitStored(
                () -> 1 == list.getAdapter().getCount() ? list : null));
        assertEquals(1, PayingTestSupport.call("GET", "v14/credit_cards", token, null)
                .getAsJsonArray().size());

        // The Visa card was removed on another device in the meantime.
        PayingTestSupport.call("DELETE", "v14/credit_cards/" + visa.get("id"), token, null);
        // The list still shows the Visa, so this removal goes to a server that no longer has it.
        removeCard(screen, list, 0);
        // The failure shows as a dialog found by the tag of its class name, and the adapter count
        // stays at 1.
        assertNotNull(AppTestSupport.awaitStored(() -> screen.getSupportFragmentManager()
                .findFragmentByTag(BasicDialogFragment.class.getName())));
        assertEquals(1, list.getAdapter().getCount());

        screen.findViewById(android.R.id.button1).performClick();
        assertEquals(SelectPaymentTypeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a card straight from the adapter; the position must be below its count.
     */
    private static CreditCard card(final ListView list, final int position) {
        return (CreditCard) list.getAdapter().getItem(position);
    }

    /**
     * Calls the long-press listener directly with a null view. It then idles the main looper so
     * the confirmation dialog shows, and presses the dialog's positive button.
     */
    private static void removeCard(final EditCreditCardsActivity screen, final ListView list,
            final int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position,
                list.getAdapter().getItemId(position));
        // Idling runs the posted work, so the confirmation dialog exists before it is fetched as
        // the latest dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
    }

    /**
     * Returns the description of the server's current payment method, compared with the card text
     * shown in the list.
     */
    private static String paymentMethod(final String token) throws java.io.IOException {
        return PayingTestSupport.call("GET", "v15/payment_method", token, null).getAsJsonObject()
                .getAsJsonObject("payment_method").get("description").getAsString();
    }
}
