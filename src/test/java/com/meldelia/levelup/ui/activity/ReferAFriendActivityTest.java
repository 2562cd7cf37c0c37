/*
 * Walks the referral path end to end against an API started once per class. A signed-in user opens
 * the refer-a-friend screen through the app's intent factory, and the test waits until both
 * fragments, found by their class-name tags, have loaded their texts. The three share buttons are
 * clicked in turn: the tweet share yields the referral link, and the other two shares must carry
 * that same link. App data is then cleared and a second user signs in. The link is fed to the
 * scanner's decode callback, whose started intent opens the claim screen with the friend's offer.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.ReferAFriendCodeFragment;
import com.meldelia.levelup.ui.fragment.ReferAFriendFragment;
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

/**
 * The refer-a-friend screen shows the offer, shares the user's own referral link by
 * e-mail, Facebook and Twitter and shows it as a QR code; a friend who scans it gets the offer.
 */
@RunWith(RobolectricTestRunner.class)
public final class ReferAFriendActivityTest {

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
     * Trims so surrounding whitespace does not affect the comparisons; throws NullPointerException
     * if the fragment has no view yet.
     */
    private static String text(final Fragment fragment, final int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString().trim();
    }

    @Test
    public void aReferralLinkIsSharedAndAFriendWhoScansItGetsTheOffer() throws Exception {
        AppTestSupport.signIn(api, "referrer@example.com");
        final ReferAFriendActivity refer = Robolectric.buildActivity(ReferAFriendActivity.class,
                IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                        R.string.levelup_activity_refer_a_friend)).setup().get();
        final Fragment offer = refer.getSupportFragmentManager()
                .findFragmentByTag(ReferAFriendFragment.class.getName());
        final Fragment code = refer.getSupportFragmentManager()
                .findFragmentByTag(ReferAFriendCodeFragment.class.getName());
        // Inverted compared with the other waits: null while either text is still empty, TRUE once
        // both are filled.
        AppTestSupport.awaitStored(() -> text(offer, android.R.id.text1).isEmpty()
                || text(code, android.R.id.text2).isEmpty() ? null : Boolean.TRUE);
        assertEquals("Give your friends $5 toward their first bowl at Example Grill.",
                text(offer, android.R.id.text1));
        assertEquals("Have a friend scan this code to join Example Grill.",
                text(code, android.R.id.text2));

        // button3 is the tweet share; the data URI of its started activity carries the referral
        // link in its "url" query parameter, which the later checks compare against.
        offer.getView().findViewById(android.R.id.button3).performClick();
        final Uri tweet = shadowOf(refer).getNextStartedActivity().getData();
        final String link = tweet.getQueryParameter("url");
        assertTrue(link.startsWith("examplegrill://campaign/REF"));
        // button1 starts a chooser; the chooser's EXTRA_INTENT holds the mail intent whose text
        // ends with the link.
        offer.getView().findViewById(android.R.id.button1).performClick();
        assertTrue(shadowOf(refer).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        offer.getView().findViewById(android.R.id.button2).performClick();
        // This share is started later than the others, so the test peeks until an activity has
        // been started before consuming it; the link is in the "u" parameter.
        AppTestSupport.awaitStored(() -> shadowOf(refer).peekNextStartedActivity());
        assertEquals(link, shadowOf(refer).getNextStartedActivity().getData()
                .getQueryParameter("u"));

        // Clearing app data signs the referrer out, so the friend below is a different user on the
        // same device.
        RewardsTestSupport.clearAppData();
        AppTestSupport.signIn(api, "friend@example.com");
        // The decode callback is called directly with a QR result that has only the text and
        // format; the raw bytes and result points are null.
        final ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((ScanActivity$ScanFragment) scanner.getSupportFragmentManager().findFragmentByTag(
                ScanActivity$ScanFragment.class.getName())).handleDecode(
                new Result(link, null, null, BarcodeFormat.QR_CODE));
        // The scanner's next started activity is the claim intent; it is built and set up here
        // rather than launched.
        final ClaimActivity claim = Robolectric.buildActivity(ClaimActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        // The lambda returns null until the confirmation view exists and has text, then hands back
        // the trimmed text for the assertion.
        assertEquals("Your friend gave you $5 toward your first bowl.",
                AppTestSupport.awaitStored(() -> {
                    final TextView confirmation =
                            (TextView) claim.findViewById(android.R.id.text1);
                    return null != confirmation && confirmation.length() > 0
                            ? confirmation.getText().toString().trim() : null;
                }));
    }
}
