/*
 * Walks the gift card order screen through stages that the same button advances: the form, a
 * confirmation text and a success text. The first test opens the screen from the code screen's
 * drawer row for a user with a card. It checks that a blank name and a malformed email set field
 * errors, then confirms and waits for the success message. The second test builds the intent by
 * hand for a user without a payment method. It expects the not-eligible dialog, whose positive
 * button starts the payment type choice.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.PayingTestSupport.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.Spinner;
import android.widget.TextView;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.meldelia.levelup.ui.fragment.navigation.NavigationListGiftCardOrderFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

/**
 * A gift card of the app's merchant is ordered from the drawer: the form checks the
 * recipient, the order is confirmed and charged to the payment method; a user without one is
 * offered the payment type choice instead.
 */
@RunWith(RobolectricTestRunner.class)
public final class GiftCardOrderActivityTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Rule
    public final TestRule database = PayingTestSupport.freshDatabase();

    @Test
    public void aGiftCardIsOrderedFromTheDrawer() throws Exception {
        AppTestSupport.signIn(api, "giver@example.com");
        PayingTestSupport.addCard(api, "giver@example.com", PayingTestSupport.CARD_NUMBER);
        final GiftCardOrderActivity order = Robolectric.buildActivity(GiftCardOrderActivity.class,
                PayingTestSupport.tapDrawerRow(PayingTestSupport.openCodeScreen(),
                        NavigationListGiftCardOrderFragment.class)).setup().get();
        // The title and the confirmation text both use the app name as the merchant name.
        final String merchant = order.getString(R.string.app_name);
        assertEquals(merchant, order.getTitle().toString());

        // No name and a malformed address.
        type(order, R.id.levelup_gift_card_order_recipient_email, "sam.example.com");
        // Pressing with no name and an email without an at sign must set errors on both fields.
        order.findViewById(android.R.id.button1).performClick();
        assertNotNull(((TextView) order.findViewById(R.id.levelup_gift_card_order_recipient_name))
                .getError());
        assertEquals(order.getString(R.string.levelup_gift_card_order_error_email_invalid),
                ((TextView) order.findViewById(R.id.levelup_gift_card_order_recipient_email))
                        .getError().toString());

        // The fields are now valid. The value spinner is set to position 1, which the confirmation
        // text below shows as $25.
        type(order, R.id.levelup_gift_card_order_recipient_name, "Sam");
        type(order, R.id.levelup_gift_card_order_recipient_email, "sam@example.com");
        type(order, R.id.levelup_gift_card_order_message, "Enjoy!");
        ((Spinner) order.findViewById(R.id.levelup_gift_card_order_value)).setSelection(1);
        order.findViewById(android.R.id.button1).performClick();
        // The main looper is idled so the confirmation text is shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("A $25 " + merchant + " gift card for Sam (sam@example.com), charged to your "
                + "payment method.", text(order, android.R.id.text1));

        // The second press places the order; the text is polled until it begins with "Your".
        order.findViewById(android.R.id.button1).performClick();
        final String success = AppTestSupport.awaitStored(() -> {
            final String shown = text(order, android.R.id.text1);
            return shown.startsWith("Your") ? shown : null;
        });
        assertEquals("Your $25 gift card is on its way to sam@example.com.", success);
        // A third press on the same button closes the screen.
        order.findViewById(android.R.id.button1).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void aUserWithoutAPaymentMethodIsOfferedToAddOne() throws Exception {
        AppTestSupport.signIn(api, "no.card.giver@example.com");
        // The intent is built directly, not from the drawer. It carries the merchant id from the
        // app's integer resource, a name, and null for the last extra.
        final Intent intent =
                new Intent(RuntimeEnvironment.getApplication(), GiftCardOrderActivity.class);
        GiftCardOrderActivity.putExtras(intent, RuntimeEnvironment.getApplication().getResources()
                .getInteger(R.integer.levelup_locations_list_merchant_id), "Example Grill", null);
        final GiftCardOrderActivity order =
                Robolectric.buildActivity(GiftCardOrderActivity.class, intent).setup().get();
        type(order, R.id.levelup_gift_card_order_recipient_name, "Sam");
        type(order, R.id.levelup_gift_card_order_recipient_email, "sam@example.com");
        // The first press moves the form to confirmation and the second submits it; for this user
        // the dialog is expected instead of the success text.
        order.findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        order.findViewById(android.R.id.button1).performClick();

        // The dialog fragment is found by the tag of its class name; null keeps the poll going.
        final DialogFragment notEligible = AppTestSupport.awaitStored(() -> (DialogFragment)
                order.getSupportFragmentManager().findFragmentByTag(
                        GiftCardOrderActivity.NotPaymentEligibleDialogFragment.class.getName()));
        assertNotNull(notEligible);
        ((AlertDialog) notEligible.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // Idling lets the positive button's work run before the started activity is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SelectPaymentTypeActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a view's current text by id; used for the confirmation and success text held in text1.
     */
    private static String text(final GiftCardOrderActivity order, final int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }
}
