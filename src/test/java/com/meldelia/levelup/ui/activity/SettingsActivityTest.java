/*
 * Follows a signed-in user from the launcher to the screens reached through the navigation drawer
 * and the settings hub, against an API started once per class. openDrawerScreen signs in, then
 * runs the launcher, the code screen it starts and the not-eligible screen the code screen
 * forwards to. openSettings and openSupport build on it by tapping rows and setting up the
 * activities those taps start. The app's database helper outlives a test, so its static instance
 * is reset around each test. Drawer movement is finished by advancing the main looper and
 * scrolling, and settings rows are found by their text within the drawer content.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.levelup.whitelabel.app.LaunchActivity;
import com.meldelia.levelup.core.storage.provider.LevelUpDatabaseHelper;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractSupportTicketFragment$TicketSubmitCallback;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user opens the drawer of the first screen the launcher leads to,
 * goes to the settings hub and follows its rows to the legal page, the attributions and support.
 */
@RunWith(RobolectricTestRunner.class)
public final class SettingsActivityTest {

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
     * The app's database helper is a process-wide singleton, but each test has a new app (new
     * data folder and encryption secret): each test, here and in the classes run after these,
     * starts with a new database.
     */
    @Before
    @After
    public void forgetTheLastTestsDatabase() throws Exception {
        // setAccessible lets the write through whatever the field's modifier; set with a null
        // target writes the static field, so the next use builds a helper for the new app.
        final Field instance = LevelUpDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theDrawerListsTheTopLevelScreensAndStartsThePickedOne() throws Exception {
        // The controller is kept instead of the activity so that the test can pause the screen
        // later.
        final ActivityController<NotPaymentEligibleActivity> controller =
                openDrawerScreen("drawer@example.com");
        final NotPaymentEligibleActivity screen = controller.get();
        final DrawerLayout drawer =
                (DrawerLayout) screen.findViewById(R.id.levelup_drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The home item opens the drawer and returns true when handled.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The drawer animates, so it reports itself open only after slide has run its frames.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        final ListView list = (ListView) screen.findViewById(android.R.id.list);
        final List<String> labels = new ArrayList<>();
        // Calling getView on the adapter builds each row the way the list would, so every label is
        // read, including rows off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(List.of("Pay", "Rewards", "Locations", "All locations", "Menu",
                "Order online", "Order ahead", "Scan", "Cafeteria rewards", "Cafeteria locations",
                "Settings"), labels);
        // Position 10 is "Settings", the last of the eleven labels above.
        list.performItemClick(null, 10, 10);
        final Intent settingsIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(),
                settingsIntent.getComponent().getClassName());

        // The drawer closes when its screen pauses; on the new screen, picking that same screen
        // starts nothing.
        controller.pause();
        // Pausing the first screen closes its drawer; the slide lets that close finish before it
        // is checked.
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        final SettingsActivity settings =
                Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        final ListView settingsList = (ListView) settings.findViewById(android.R.id.list);
        // The settings screen has the same drawer list, so position 10 is itself and nothing
        // starts; position 2, "Locations", opens the locations list.
        settingsList.performItemClick(null, 10, 10);
        assertNull(shadowOf(settings).getNextStartedActivity());
        settingsList.performItemClick(null, 2, 2);
        assertEquals(LocationsListActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsHubShowsItsRowsAndTheVersion() throws Exception {
        final SettingsActivity settings = openSettings("hub@example.com");
        final List<String> texts = new ArrayList<>();
        // Collects texts in layout order from shown views only, so hidden rows are left out and
        // the version line comes last.
        collectTexts(settings.findViewById(R.id.levelup_drawer_content), texts);
        assertEquals(List.of("Your profile", "Payment cards", "Turn on PIN lock",
                "Order a gift card", "Refer a friend", "Order history", "Link a loyalty card",
                "Contact support", "Terms of service", "Open source licences", "Log out",
                "Version 1.0"), texts);
    }

    @Test
    public void theLegalRowOpensTheTermsInTheBrowser() throws Exception {
        final SettingsActivity settings = openSettings("legal@example.com");
        final Intent browser = followRow(settings, "Terms of service");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent's data must be exactly the legal URL resource.
        assertEquals(settings.getString(R.string.levelup_url_legal),
                browser.getData().toString());
    }

    @Test
    public void theAttributionsRowShowsTheLicencesAndOpensLinksInTheBrowser() throws Exception {
        final SettingsActivity settings = openSettings("licences@example.com");
        final AttributionsActivity attributions = Robolectric.buildActivity(
                AttributionsActivity.class, followRow(settings, "Open source licences"))
                .setup().get();
        final WebView web = (WebView) attributions.findViewById(R.id.levelup_fragment_content);
        // The WebView has last-loaded data only once the page has been loaded into it; until then
        // the condition is null.
        final String data = AppTestSupport.await(() -> shadowOf(web).getLastLoadData() == null
                ? null : shadowOf(web).getLastLoadData().data);
        // The page is loaded as Base64 data, so it is decoded as UTF-8 before searching.
        final String html = new String(Base64.decode(data, Base64.DEFAULT),
                StandardCharsets.UTF_8);
        assertTrue(html.contains("ZXing core 3.2.1"));
        assertTrue(html.contains(
                attributions.getString(R.string.google_play_services_unavailable)));

        // Calling onPageFinished directly runs what the end of a page load does, which must hide
        // the progress view.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.GONE, attributions.findViewById(android.R.id.progress).getVisibility());
        // Returning true means the view does not load the link itself; it is handed to a started
        // activity whose data is the link.
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, "https://github.com/zxing/zxing"));
        assertEquals("https://github.com/zxing/zxing",
                shadowOf(attributions).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTicketToSupportIsSentAndTheScreenCloses() throws Exception {
        final SupportActivity support = openSupport("ticket@example.com");
        // Index 0 is refused as no category, as the empty-ticket test shows, so 1 picks a real
        // one.
        writeTicket(support, 1, "I was charged twice yesterday.");
        // The screen finishes once the ticket is sent, and a toast confirms it.
        assertNotNull(AppTestSupport.await(() -> support.isFinishing() ? support : null));
        assertEquals(support.getString(R.string.levelup_support_ticket_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTicketIsNotSent() throws Exception {
        final SupportActivity support = openSupport("empty@example.com");
        // An empty message is caught on the field before anything is sent.
        writeTicket(support, 1, "");
        final EditText message = (EditText) support.findViewById(android.R.id.text1);
        assertEquals(support.getString(R.string.levelup_global_error_field_cannot_be_blank),
                message.getError().toString());

        // With a message but category index 0, the ticket is refused with a toast instead.
        writeTicket(support, 0, "Where is my refund?");
        assertEquals(support.getString(R.string.levelup_support_ticket_error_category_required),
                ShadowToast.getTextOfLatestToast());
        // Idling runs anything posted by the click; the absent submit-callback fragment shows that
        // no request was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(support.getSupportFragmentManager().findFragmentByTag(
                AbstractSupportTicketFragment$TicketSubmitCallback.class.getName()));
        assertFalse(support.isFinishing());
    }

    @Test
    public void aRefusedTicketShowsTheServersMessageAndKeepsTheForm() throws Exception {
        final SupportActivity support = openSupport("refused@example.com");
        // Three spaces pass the field check that the empty message fails, so the request is made.
        // The refusal appears in a dialog with the returned message, and the form stays open.
        writeTicket(support, 2, "   ");
        final DialogFragment error = AppTestSupport.await(() -> (DialogFragment) support
                .getSupportFragmentManager()
                .findFragmentByTag(BasicDialogFragment.class.getName()));
        final Dialog dialog = error.getDialog();
        assertEquals("Please write your message.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(support.isFinishing());
    }

    /**
     * Signs a new user in and follows the program from its start: the code screen sends a user
     * without a payment method on to the not-eligible screen, a drawer screen.
     */
    private static ActivityController<NotPaymentEligibleActivity> openDrawerScreen(
            final String email) throws Exception {
        AppTestSupport.signIn(api, email);
        final LaunchActivity launcher =
                Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final LevelUpCodeActivity code = Robolectric.buildActivity(LevelUpCodeActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The code screen forwards a user with no payment method asynchronously, so the next
        // started activity is awaited.
        final Intent next = AppTestSupport.await(() -> shadowOf(code).getNextStartedActivity());
        return Robolectric.buildActivity(NotPaymentEligibleActivity.class, next).setup();
    }

    private static SettingsActivity openSettings(final String email) throws Exception {
        // The "Settings" drawer row is tapped through the paying helper, which returns the intent
        // the tap started.
        final NavigationActivity screen = openDrawerScreen(email).get();
        return Robolectric.buildActivity(SettingsActivity.class,
                PayingTestSupport.tapDrawerRow(screen, "Settings")).setup().get();
    }

    private static SupportActivity openSupport(final String email) throws Exception {
        final SettingsActivity settings = openSettings(email);
        return Robolectric.buildActivity(SupportActivity.class,
                followRow(settings, "Contact support")).setup().get();
    }

    /** Lets the drawer slide to where it is going, as frames being drawn would. */
    private static void slide(final DrawerLayout drawer) {
        // Advancing time lets the drawer's animation steps run; computeScroll applies the last
        // step, and the final idle handles whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewsWithText collects views whose text contains the label, ignoring case. The first
     * match is clicked, and an IndexOutOfBoundsException means no row has the label.
     */
    private static Intent followRow(final Activity settings, final String label) {
        final ArrayList<View> rows = new ArrayList<>();
        settings.findViewById(R.id.levelup_drawer_content).findViewsWithText(rows, label,
                View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * category is the spinner position, not an id.
     */
    private static void writeTicket(final SupportActivity support, final int category,
            final String message) {
        ((Spinner) support.findViewById(R.id.levelup_support_ticket_category))
                .setSelection(category);
        // The spinner reports its selection through the main looper, so idling delivers it before
        // the message is typed and the form submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) support.findViewById(android.R.id.text1)).setText(message);
        support.findViewById(android.R.id.button1).performClick();
    }

    /**
     * Walks depth-first with children in index order, skipping a hidden view together with its
     * whole subtree and leaving out empty texts.
     */
    private static void collectTexts(final View view, final List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
