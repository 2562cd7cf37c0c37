/*
 * Walks a new user to the card form and checks both the form's field errors and what the API
 * records. openCardForm goes from the code screen to the not-eligible screen, then to the payment
 * type choice and then to the form, building each activity from the intent the previous one
 * started. The test then submits the same form three times. Bad fields set an error on each field.
 * A declined number shows an error dialog and adds no card. A good number finishes the form with
 * RESULT_OK, adds a card ending in 1111 and makes the payment token request succeed. Last it runs
 * the pending provider batches and reads the stored card. A rule gives each test a fresh database.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.PayingTestSupport.CARD_NUMBER;
import static standin.PayingTestSupport.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.google.gson.JsonArray;
import com.meldelia.levelup.core.storage.provider.CreditCardContract;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

import java.util.Calendar;

/**
 * A new user goes from the code screen through the not-eligible screen and the payment
 * type choice to the card form, whose checks refuse a bad number, a missing expiration date, a
 * short security code and a blank ZIP code; a declined card is reported; a good card is added and
 * makes the user able to pay.
 */
@RunWith(RobolectricTestRunner.class)
public final class AddCreditCardActivityTest {

    /**
     * The same address is used to sign in and to fetch the access token, so the API calls below
     * see this user's cards.
     */
    private static final String EMAIL = "card.adder@example.com";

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
     * A JUnit rule, so the database is reset for each test method.
     */
    @Rule
    public final TestRule database = PayingTestSupport.freshDatabase();

    @Test
    public void aCardIsCheckedThenAdded() throws Exception {
        AppTestSupport.signIn(api, EMAIL);
        final AddCreditCardActivity form = openCardForm();
        // The token is used for direct API calls that check which cards the user has.
        final String token = PayingTestSupport.accessToken(api, EMAIL);

        // Wrong check digit, no expiration date, short security code, blank ZIP code.
        type(form, R.id.levelup_cc_number, "4111 1111 1111 1112");
        // A two-digit security code is too short. The expiration date and ZIP code are left empty.
        type(form, R.id.levelup_cc_cvv, "12");
        // button1 is the submit button. One tap runs every check, so all four field errors are
        // asserted after a single click.
        form.findViewById(android.R.id.button1).performClick();
        assertError(form, R.id.levelup_cc_number, R.string.levelup_cc_add_error_number_invalid);
        assertError(form, R.id.levelup_cc_expiration,
                R.string.levelup_cc_add_error_expiration_required);
        assertError(form, R.id.levelup_cc_cvv, R.string.levelup_cc_add_error_cvv_invalid);
        assertError(form, R.id.levelup_cc_postal_code,
                R.string.levelup_global_error_field_cannot_be_blank);

        // A card the bank declines.
        type(form, R.id.levelup_cc_number, "4000 0000 0000 0002");
        // Next year and month 5, so the date is always in the future. The field then shows the
        // month with two digits, a slash and the four-digit year, such as "05/" followed by next
        // year.
        chooseExpiration(form, Calendar.getInstance().get(Calendar.YEAR) + 1, 5);
        assertEquals("05/" + (Calendar.getInstance().get(Calendar.YEAR) + 1),
                ((TextView) form.findViewById(R.id.levelup_cc_expiration)).getText().toString());
        type(form, R.id.levelup_cc_cvv, "123");
        type(form, R.id.levelup_cc_postal_code, "02110");
        form.findViewById(android.R.id.button1).performClick();
        // The decline arrives after the click returns, so await polls until a dialog fragment
        // tagged with its class name appears.
        final BasicDialogFragment declined = AppTestSupport.await(() -> (BasicDialogFragment)
                form.getSupportFragmentManager().findFragmentByTag(
                        BasicDialogFragment.class.getName()));
        assertNotNull("no error shown for the declined card", declined);
        // The declined card must not have been stored by the API.
        assertEquals(0, cards(token).size());
        // The dialog is dismissed so the form can be submitted again.
        declined.dismiss();

        // A good card.
        type(form, R.id.levelup_cc_number, CARD_NUMBER);
        // Only the number changes; the date, code and ZIP entered for the declined attempt are
        // reused.
        form.findViewById(android.R.id.button1).performClick();
        // A successful add finishes the form; await polls until isFinishing is true.
        assertNotNull(AppTestSupport.await(() -> form.isFinishing() ? form : null));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The first card the API lists must end in the good number's last four digits.
        assertEquals("1111", cards(token).get(0).getAsJsonObject().getAsJsonObject("credit_card")
                .get("last_4").getAsString());
        // A 200 from the payment token request shows the user can now pay.
        assertEquals(200, PayingTestSupport.status("GET", "v15/payment_token", token));

        // The new card is stored as the promoted one.
        AppTestSupport.runProviderBatches();
        // The cursor is read only after runProviderBatches has applied the pending writes.
        // moveToFirst is true only if at least one card row has promoted = 1.
        try (Cursor stored = form.getContentResolver().query(
                CreditCardContract.getCreditCardsUri(form), null, "promoted = 1", null, null)) {
            assertTrue(stored.moveToFirst());
            assertEquals("1111", stored.getString(stored.getColumnIndexOrThrow("last_4")));
        }
    }

    /**
     * Opens the card form as a new user does: the code screen sends them to the not-eligible
     * screen, whose button opens the payment type choice.
     */
    private static AddCreditCardActivity openCardForm() throws InterruptedException {
        // For a new user the code screen starts the not-eligible screen for a result; await polls
        // until that start is recorded.
        final LevelUpCodeActivity codeScreen = PayingTestSupport.openCodeScreen();
        final Intent notEligible = AppTestSupport.await(
                () -> shadowOf(codeScreen).getNextStartedActivityForResult()).intent;
        final NotPaymentEligibleActivity explanation = Robolectric.buildActivity(
                NotPaymentEligibleActivity.class, notEligible).setup().get();
        // The explanation's button starts the choice screen with a plain start, read by
        // getNextStartedActivity.
        explanation.findViewById(android.R.id.button1).performClick();
        final SelectPaymentTypeActivity choice = Robolectric.buildActivity(
                SelectPaymentTypeActivity.class, shadowOf(explanation).getNextStartedActivity())
                .setup().get();
        // Choosing credit card starts the form for a result; the assertion confirms the intent
        // names the form's class.
        choice.findViewById(R.id.levelup_payment_type_credit_card).performClick();
        final Intent add = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals(AddCreditCardActivity.class.getName(), add.getComponent().getClassName());
        final AddCreditCardActivity form =
                Robolectric.buildActivity(AddCreditCardActivity.class, add).setup().get();
        // The form shows once the user that the not-eligible screen refreshed is stored.
        assertNotNull(AppTestSupport.awaitStored(
                () -> form.findViewById(R.id.levelup_cc_number).isShown() ? form : null));
        return form;
    }

    private static void chooseExpiration(final AddCreditCardActivity form, final int year,
            final int month) {
        // Tapping the field opens the picker dialog. Idling the main looper lets it show, and
        // getLatestDialog returns it.
        form.findViewById(R.id.levelup_cc_expiration).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.levelup_expiration_date_picker_year))
                .setValue(year);
        ((NumberPicker) picker.findViewById(R.id.levelup_expiration_date_picker_month))
                .setValue(month);
        // The positive button applies the picked year and month. The second idle runs the updates
        // that put the date into the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A field with no error gives null, which fails against the expected message text.
     */
    private static void assertError(final Activity form, final int field, final int message) {
        final CharSequence error = ((TextView) form.findViewById(field)).getError();
        assertEquals(form.getString(message), null == error ? null : error.toString());
    }

    /**
     * The user's cards as listed by the API, fetched with the user's token.
     */
    private static JsonArray cards(final String token) throws java.io.IOException {
        return PayingTestSupport.call("GET", "v14/credit_cards", token, null).getAsJsonArray();
    }
}
