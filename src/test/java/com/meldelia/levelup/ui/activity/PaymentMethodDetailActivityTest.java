/*
 * Exercises the payment method detail screen reached from the code screen's drawer, for a newly
 * signed-in user with one added card. openDetail waits until the card is shown before a test goes
 * on. Tests press buttons and build each next activity from the intent recorded on the shadow,
 * because Robolectric records started activities instead of launching them. The rule gives each
 * test a fresh database.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.meldelia.levelup.ui.fragment.navigation.NavigationListPaymentMethodFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

import java.util.Calendar;
import java.util.List;

/**
 * The payment method opened from the drawer shows the card and the terms of
 * the payment preference; from there the preference is changed, and the payment type screen
 * opens, offers the card and carrier forms, and removes the payment method.
 */
@RunWith(RobolectricTestRunner.class)
public final class PaymentMethodDetailActivityTest {

    private static ApiStandIn api;

    @Rule
    public final TestRule database = PayingTestSupport.freshDatabase();

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void theDrawerOpensThePaymentMethod() throws Exception {
        final List<String> texts = shown(openDetail("viewer@example.com"));
        // The expected expiry year is two years ahead, taken modulo 100 and zero-padded by %02d,
        // so a remainder of 5 is shown as "05".
        final int year = (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100;
        // The message carries all shown texts so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.contains("•••• 1111") && texts.contains("Credit")
                && texts.contains(String.format("12/%02d", year)));
        // The app's default preference, monthly billing, with its day and limit.
        assertTrue(texts.toString(),
                texts.contains("The 1st of every month") && texts.contains("$100"));
    }

    @Test
    public void thePaymentPreferenceIsChanged() throws Exception {
        final ActivityController<PaymentMethodDetailActivity> detail =
                openDetail("chooser@example.com");
        // button2 opens the preference choice; its recorded intent is built into the activity
        // below.
        detail.get().findViewById(android.R.id.button2).performClick();
        final SelectPaymentPreferenceActivity choice = Robolectric.buildActivity(
                SelectPaymentPreferenceActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().get();
        // Yields the button only once it is shown, so the preference screen has loaded before it
        // is read.
        final TextView preload = AppTestSupport.awaitStored(() -> {
            final TextView button = (TextView) choice.findViewById(android.R.id.button2);
            return button.isShown() ? button : null;
        });
        assertEquals("Preload", preload.getText().toString());
        // The current preference is the one selected.
        assertFalse(choice.findViewById(android.R.id.button1).isEnabled());

        // Picking preload renames the submit button with the choice and its amount.
        preload.performClick();
        final TextView submit = (TextView) choice.findViewById(android.R.id.button3);
        assertEquals("Preload $20", submit.getText().toString());
        submit.performClick();
        // The choice screen finishing is the sign that the new preference was submitted.
        assertNotNull(AppTestSupport.awaitStored(() -> choice.isFinishing() ? choice : null));

        // Cycles the detail screen through pause and resume, as returning to it would, before its
        // texts are read again.
        detail.pause().resume();
        final List<String> texts = AppTestSupport.awaitStored(() -> {
            final List<String> now = shown(detail);
            return now.contains("Preload amount") ? now : null;
        });
        assertTrue(String.valueOf(texts), texts.contains("$20") && texts.contains("$5"));
    }

    @Test
    public void thePaymentTypeScreenOffersTheFormsAndRemovesThePaymentMethod() throws Exception {
        final ActivityController<PaymentMethodDetailActivity> detail =
                openDetail("remover@example.com");
        // button1 opens the payment type screen.
        detail.get().findViewById(android.R.id.button1).performClick();
        final SelectPaymentTypeActivity choice = Robolectric.buildActivity(
                SelectPaymentTypeActivity.class, shadowOf(detail.get()).getNextStartedActivity())
                .setup().get();

        choice.findViewById(R.id.levelup_payment_type_debit_card).performClick();
        // The card form is built from the intent that the debit choice started for a result.
        final AddCreditCardActivity form = Robolectric.buildActivity(AddCreditCardActivity.class,
                shadowOf(choice).getNextStartedActivityForResult().intent).setup().get();
        // The form shows the user that the code screen refreshed.
        assertNotNull(AppTestSupport.awaitStored(
                () -> form.findViewById(R.id.levelup_cc_number).isShown() ? form : null));
        // The carrier billing choice is only checked for the activity it starts; that activity is
        // never built.
        choice.findViewById(R.id.levelup_payment_type_sprint).performClick();
        assertEquals(AddSprintBillingActivity.class.getName(), shadowOf(choice)
                .getNextStartedActivityForResult().intent.getComponent().getClassName());

        final View remove = choice.findViewById(R.id.levelup_payment_type_remove_container);
        assertTrue(remove.isShown());
        choice.findViewById(R.id.levelup_payment_type_remove).performClick();
        // Waits until the remove row is hidden, then confirms with the API that the token is gone:
        // GET v15/payment_token answers 404 with the user's token.
        assertNotNull(AppTestSupport.awaitStored(() -> remove.isShown() ? null : remove));
        assertEquals(404, PayingTestSupport.status("GET", "v15/payment_token",
                PayingTestSupport.accessToken(api, "remover@example.com")));
    }

    /**
     * Opens the payment method of a new user with a card from the code screen's drawer.
     */
    private static ActivityController<PaymentMethodDetailActivity> openDetail(final String email)
            throws Exception {
        AppTestSupport.signIn(api, email);
        PayingTestSupport.addCard(api, email, PayingTestSupport.CARD_NUMBER);
        // The drawer row is found by its fragment class, and the assertion below checks which
        // activity it opens.
        final Intent intent = PayingTestSupport.tapDrawerRow(PayingTestSupport.openCodeScreen(),
                NavigationListPaymentMethodFragment.class);
        assertEquals(PaymentMethodDetailActivity.class.getName(),
                intent.getComponent().getClassName());
        final ActivityController<PaymentMethodDetailActivity> detail =
                Robolectric.buildActivity(PaymentMethodDetailActivity.class, intent).setup();
        // Waits until the card's description is shown, so every caller starts from a loaded
        // screen.
        assertNotNull(AppTestSupport.awaitStored(
                () -> shown(detail).contains("Visa ending in 1111") ? detail : null));
        return detail;
    }

    private static List<String> shown(
            final ActivityController<PaymentMethodDetailActivity> detail) {
        // Texts are gathered from the fragment content container only.
        return PayingTestSupport.texts(detail.get().findViewById(R.id.levelup_fragment_content));
    }
}
