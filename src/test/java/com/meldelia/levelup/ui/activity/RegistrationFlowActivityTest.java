/*
 * Drives the sign-in screens through their fragments against an API started once per class, with
 * every test starting logged out. lookUp types an e-mail on RegistrationFlowActivity and presses
 * the first button. loginScreen and signUpScreen then wait for the login or sign-up fragment to
 * resume, which shows whether the API knew the address. After each form is submitted, the test
 * checks one of three outcomes: the activity finishing with RESULT_OK, the error dialog's message,
 * or the user id stored in the app's oauth table. The password-reset path follows the intent the
 * login screen starts into ForgotPasswordActivity.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractLoginFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractSignUpFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

/**
 * The registration flow looks the e-mail address up, then logs an existing user in
 * (or sends a password reset) or signs a new one up.
 */
@RunWith(RobolectricTestRunner.class)
public final class RegistrationFlowActivityTest {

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
     * Logging out before and after each test stops a token stored by one test from deciding
     * whether the next one starts signed in.
     */
    @Before
    @After
    public void loggedOut() {
        AccountScreens.loggedOut();
    }

    @Test
    public void aKnownEmailLeadsToTheLoginScreen() throws Exception {
        // Users are made directly on the API, so the lookup finds them as existing accounts.
        api.createUser("known@example.com", "secret-password", "Kim", "Known");
        // The spaces around the address check trimming: the login screen must show the address
        // without them.
        final RegistrationFlowActivity activity = lookUp(" known@example.com ");

        assertNotNull(AppTestSupport.await(() -> shown(activity, AbstractLoginFragment.class)));
        assertEquals("known@example.com", text(activity, android.R.id.text1));
    }

    @Test
    public void anExistingUserLogsInWithTheirPassword() throws Exception {
        final JsonObject user = api.createUser("login@example.com", "open-sesame", "Lee", "Login");
        final RegistrationFlowActivity activity = loginScreen("login@example.com");
        type(activity, android.R.id.text2, "open-sesame");
        activity.findViewById(android.R.id.button1).performClick();

        // The wait returns the activity only once it is finishing, so the non-null check means the
        // login completed.
        assertNotNull(AppTestSupport.await(() -> activity.isFinishing() ? activity : null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored user id must equal the id the API gave when the user was made, proving the
        // saved token belongs to this user.
        assertEquals(user.get("id").getAsLong(), (long) storedUserId());
    }

    @Test
    public void theLoginScreenSendsAPasswordResetForTheEnteredEmail() throws Exception {
        api.createUser("forgot@example.com", "lost-it", "Fay", "Forgot");
        final RegistrationFlowActivity login = loginScreen("forgot@example.com");
        // button2 on the login screen is the forgotten-password action; the started screen must
        // come with the entered e-mail already filled in.
        login.findViewById(android.R.id.button2).performClick();
        final Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());

        final ForgotPasswordActivity activity =
                AccountScreens.open(ForgotPasswordActivity.class, intent);
        assertEquals("forgot@example.com", text(activity, android.R.id.text1));
        activity.findViewById(android.R.id.button1).performClick();

        assertNotNull(AppTestSupport.await(() -> activity.isFinishing() ? activity : null));
        // The API records reset requests by address, so this proves the request reached the
        // server.
        assertTrue(api.hasPasswordReset("forgot@example.com"));
    }

    @Test
    public void aNewEmailSignsUpAndLogsIn() throws Exception {
        final RegistrationFlowActivity activity = signUpScreen("new@example.com");
        type(activity, android.R.id.text2, "brand-new-pass");
        type(activity, com.meldelia.levelup.ui.R.id.levelup_user_first_name, " Nora ");
        type(activity, com.meldelia.levelup.ui.R.id.levelup_user_last_name, "New");
        activity.findViewById(android.R.id.button1).performClick();

        // A new user goes on to choosing a payment type, and the result is already RESULT_OK at
        // that point.
        assertNotNull(AppTestSupport.await(
                () -> shown(activity, AbstractSelectPaymentTypeFragment.class)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Logging in on the API with the typed password proves the account was made from what the
        // form held.
        final String token = api.logIn("new@example.com", "brand-new-pass");
        assertNotNull(token);
        assertNotNull(storedUserId());
    }

    @Test
    public void anEmptyOrMalformedEmailIsRefused() throws Exception {
        // An empty address is refused on the field before any lookup, so the sign-up fragment
        // never appears.
        final RegistrationFlowActivity empty = lookUp("");
        assertNotNull(((EditText) empty.findViewById(android.R.id.text1)).getError());
        assertNull(shown(empty, AbstractSignUpFragment.class));

        // "pat@nowhere" passes the lookup and reaches the sign-up screen; the refusal comes only
        // on sign-up, in an error dialog, and no account exists afterwards.
        final RegistrationFlowActivity malformed = signUpScreen("pat@nowhere");
        type(malformed, android.R.id.text2, "some-password");
        type(malformed, com.meldelia.levelup.ui.R.id.levelup_user_first_name, "Pat");
        type(malformed, com.meldelia.levelup.ui.R.id.levelup_user_last_name, "Typo");
        malformed.findViewById(android.R.id.button1).performClick();
        assertEquals("The e-mail address is not valid.", errorDialogMessage());
        assertNull(api.logIn("pat@nowhere", "some-password"));

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                ForgotPasswordActivity.class);
        // "pat@" goes straight into the reset screen's intent to test that screen's own check: the
        // field shows an error and the screen stays open.
        ForgotPasswordActivity.putEmailExtra(intent, "pat@");
        final ForgotPasswordActivity forgot =
                AccountScreens.open(ForgotPasswordActivity.class, intent);
        forgot.findViewById(android.R.id.button1).performClick();
        assertNotNull(((EditText) forgot.findViewById(android.R.id.text1)).getError());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        api.createUser("careful@example.com", "right-one", "Cy", "Careful");
        final RegistrationFlowActivity activity = loginScreen("careful@example.com");
        type(activity, android.R.id.text2, "wrong-one");
        activity.findViewById(android.R.id.button1).performClick();

        assertEquals("The e-mail or password is wrong.", errorDialogMessage());
        assertFalse(activity.isFinishing());
        assertNull(storedUserId());
    }

    @Test
    public void anEmailThatIsTakenCannotSignUpAgain() throws Exception {
        api.createUser("taken@example.com", "first-owner", "Tia", "Taken");
        // The lookup uses an unused address so the sign-up screen opens; the address is then
        // changed there to one the API already has, so only the sign-up request meets the clash.
        final RegistrationFlowActivity activity = signUpScreen("tak@example.com");
        type(activity, android.R.id.text1, "taken@example.com");
        type(activity, android.R.id.text2, "second-owner");
        type(activity, com.meldelia.levelup.ui.R.id.levelup_user_first_name, "Tom");
        type(activity, com.meldelia.levelup.ui.R.id.levelup_user_last_name, "Late");
        activity.findViewById(android.R.id.button1).performClick();

        assertEquals("That e-mail address is taken.", errorDialogMessage());
        // The first owner's account is untouched: the second password does not log in and no token
        // is stored.
        assertNull(api.logIn("taken@example.com", "second-owner"));
        assertNull(storedUserId());
    }

    /**
     * Opens the flow with no intent, types the e-mail and presses the first button without
     * waiting; callers wait for the fragment they expect.
     */
    private static RegistrationFlowActivity lookUp(final String email) {
        final RegistrationFlowActivity activity =
                AccountScreens.open(RegistrationFlowActivity.class, null);
        type(activity, android.R.id.text1, email);
        activity.findViewById(android.R.id.button1).performClick();
        return activity;
    }

    private static RegistrationFlowActivity loginScreen(final String email) throws Exception {
        final RegistrationFlowActivity activity = lookUp(email);
        assertNotNull(AppTestSupport.await(() -> shown(activity, AbstractLoginFragment.class)));
        return activity;
    }

    private static RegistrationFlowActivity signUpScreen(final String email) throws Exception {
        final RegistrationFlowActivity activity = lookUp(email);
        assertNotNull(AppTestSupport.await(() -> shown(activity, AbstractSignUpFragment.class)));
        return activity;
    }

    /**
     * Fragments are tagged with their class name. The fragment is returned only while resumed,
     * otherwise null, so one call serves both as a wait condition and as proof that a screen is
     * absent.
     */
    private static Object shown(final RegistrationFlowActivity activity, final Class<?> type) {
        final Object fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(type.getName());
        return fragment != null && ((android.support.v4.app.Fragment) fragment).isResumed()
                ? fragment : null;
    }

    private static void type(final Activity activity, final int id, final String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(final Activity activity, final int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the latest alert dialog only while it is showing, so an earlier dismissed dialog is
     * not read.
     */
    private static String errorDialogMessage() throws InterruptedException {
        final AlertDialog dialog = AppTestSupport.await(() -> {
            final AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull("no error dialog", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Reads the first row of the oauth table; null means no user has a stored token.
     * Try-with-resources closes the cursor.
     */
    private static Long storedUserId() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                OauthsTable.getContentUri(RuntimeEnvironment.getApplication()),
                new String[] {OauthsTable.USER_ID}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }
}
