package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.levelup.whitelabel.app.LaunchActivity;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Jobs 15, 12 and 9: the payment method opened from the drawer shows the card and the terms of
 * the payment preference; from there the preference is changed, and the payment type screen
 * opens, offers the card and carrier forms, and removes the payment method.
 */
@RunWith(RobolectricTestRunner.class)
public final class PaymentMethodDetailActivityTest {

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
    public void theDrawerOpensThePaymentMethod() throws Exception {
        final ActivityController<PaymentMethodDetailActivity> detail = openDetail("viewer@example.com");
        final List<String> texts = texts(detail.get().findViewById(R.id.levelup_fragment_content));
        assertTrue(texts.toString(), texts.contains("•••• 1111"));
        assertTrue(texts.toString(), texts.contains("Credit"));
        assertTrue(texts.toString(), texts.contains("Visa ending in 1111"));
        assertTrue(texts.toString(), texts.contains(
                String.format("12/%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100)));
        // The app's default preference, monthly billing, with its day and limit.
        assertTrue(texts.toString(), texts.contains("The 1st of every month"));
        assertTrue(texts.toString(), texts.contains("$100"));
    }

    @Test
    public void thePaymentPreferenceIsChanged() throws Exception {
        final ActivityController<PaymentMethodDetailActivity> detail = openDetail("chooser@example.com");
        detail.get().findViewById(android.R.id.button2).performClick();
        final SelectPaymentPreferenceActivity choice = Robolectric.buildActivity(
                SelectPaymentPreferenceActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().get();
        final TextView preload = PayingTestSupport.await(() -> {
            final TextView button = (TextView) choice.findViewById(android.R.id.button2);
            return button.isShown() ? button : null;
        });
        assertNotNull(preload);
        // The current preference is the one selected.
        assertFalse(choice.findViewById(android.R.id.button1).isEnabled());
        assertEquals("Preload", preload.getText().toString());

        preload.performClick();
        assertEquals("Preload $20", ((TextView) choice.findViewById(android.R.id.button3)).getText().toString());
        choice.findViewById(android.R.id.button3).performClick();
        assertNotNull(PayingTestSupport.await(() -> choice.isFinishing() ? choice : null));

        detail.pause().resume();
        final List<String> texts = PayingTestSupport.await(() -> {
            final List<String> shown = texts(detail.get().findViewById(R.id.levelup_fragment_content));
            return shown.contains("Preload amount") ? shown : null;
        });
        assertNotNull(texts);
        assertTrue(texts.toString(), texts.contains("$20"));
        assertTrue(texts.toString(), texts.contains("$5"));
    }

    @Test
    public void thePaymentTypeScreenOffersTheFormsAndRemovesThePaymentMethod() throws Exception {
        final ActivityController<PaymentMethodDetailActivity> detail = openDetail("remover@example.com");
        detail.get().findViewById(android.R.id.button1).performClick();
        final SelectPaymentTypeActivity choice = Robolectric.buildActivity(
                SelectPaymentTypeActivity.class, shadowOf(detail.get()).getNextStartedActivity())
                .setup().get();

        choice.findViewById(R.id.levelup_payment_type_debit_card).performClick();
        assertEquals(AddCreditCardActivity.class.getName(), shadowOf(choice)
                .getNextStartedActivityForResult().intent.getComponent().getClassName());
        choice.findViewById(R.id.levelup_payment_type_sprint).performClick();
        assertEquals(AddSprintBillingActivity.class.getName(), shadowOf(choice)
                .getNextStartedActivityForResult().intent.getComponent().getClassName());

        final View remove = choice.findViewById(R.id.levelup_payment_type_remove_container);
        assertTrue(remove.isShown());
        choice.findViewById(R.id.levelup_payment_type_remove).performClick();
        assertNotNull(PayingTestSupport.await(() -> remove.isShown() ? null : remove));
        try {
            PayingTestSupport.call("GET", "v15/payment_token",
                    PayingTestSupport.accessToken(api, "remover@example.com"), null);
            throw new AssertionError("the user can still pay");
        } catch (final IOException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("404"));
        }
    }

    /**
     * Opens the payment method of a new user with a card from the code screen's drawer.
     */
    private static ActivityController<PaymentMethodDetailActivity> openDetail(final String email)
            throws Exception {
        AppTestSupport.signIn(api, email);
        PayingTestSupport.addCard(api, email, PayingTestSupport.CARD_NUMBER);
        final LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final LevelUpCodeActivity codeScreen = Robolectric.buildActivity(LevelUpCodeActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        Fragment row = null;
        for (final Fragment fragment : codeScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavigationListPaymentMethodFragment) {
                row = fragment;
            }
        }
        row.getView().performClick();
        final Intent intent = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(PaymentMethodDetailActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<PaymentMethodDetailActivity> detail =
                Robolectric.buildActivity(PaymentMethodDetailActivity.class, intent).setup();
        assertNotNull(PayingTestSupport.await(() -> texts(detail.get().findViewById(
                R.id.levelup_fragment_content)).contains("Visa ending in 1111") ? detail : null));
        return detail;
    }

    private static List<String> texts(final View view) {
        final List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
