/*
 * Covers scanning and claiming campaign codes against an API started once per class, with app data
 * cleared around each test. scan builds the scanner and hands a QR result straight to its decode
 * callback. It checks that the scanner finishes, then sets up the claim activity from the intent
 * the scanner started. Each claim message is awaited and compared. A second scan of an already
 * claimed code shows a refusal, and that screen's button closes it.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meldelia.levelup.ui.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppTestSupport;
import standin.RewardsTestSupport;
import standin.api.ApiStandIn;

/**
 * A campaign's QR code read by the scanner is claimed on the claim screen, which shows
 * the campaign and shares it; a code that is not a campaign, or one claimed before, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public final class ScanActivityTest {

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

    /** Scans {@code text} as the camera would hand it over, and opens the claim screen. */
    private static ClaimActivity scan(final String text) {
        final ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((ScanActivity$ScanFragment) scanner.getSupportFragmentManager().findFragmentByTag(
                ScanActivity$ScanFragment.class.getName())).handleDecode(
                new Result(text, null, null, BarcodeFormat.QR_CODE));
        // The scanner finishes on a decode, so every scan needs a new scanner.
        assertTrue(scanner.isFinishing());
        final Intent claim = shadowOf(scanner).getNextStartedActivity();
        return Robolectric.buildActivity(ClaimActivity.class, claim).setup().get();
    }

    private static String await(final ClaimActivity claim, final int id) throws Exception {
        return AppTestSupport.awaitStored(() -> {
            final View view = claim.findViewById(id);
            // instanceof also covers a missing view, since it is false for null; the text is
            // trimmed before comparison.
            return view instanceof TextView && ((TextView) view).length() > 0
                    ? ((TextView) view).getText().toString().trim() : null;
        });
    }

    @Test
    public void aScannedCampaignIsClaimedAndCanBeShared() throws Exception {
        AppTestSupport.signIn(api, "scanner@example.com");
        final ClaimActivity claim = scan("examplegrill://campaign/BOWL5");

        assertEquals("$5 is waiting for you at Example Grill.",
                await(claim, android.R.id.text1));
        assertEquals("Your $5 is waiting. Pay with Example Grill to use it.",
                ((TextView) claim.findViewById(android.R.id.text2)).getText().toString());
        // The e-mail share starts a chooser whose EXTRA_INTENT holds the mail intent, with the
        // campaign link at the end of its text.
        claim.findViewById(R.id.levelup_claim_success_email_share).performClick();
        final Intent email = shadowOf(claim).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("examplegrill://campaign/BOWL5"));
    }

    @Test
    public void aCodeThatIsNoCampaignOrWasClaimedBeforeIsRefused() throws Exception {
        AppTestSupport.signIn(api, "refused@example.com");
        // A text the API does not know as a campaign is refused on the claim screen.
        assertEquals("That code is not a campaign.", await(scan("NOT-A-CAMPAIGN"),
                android.R.id.text1));

        // The bare code is claimed first; its message is awaited only so that the claim has
        // finished before the repeat.
        await(scan("BOWL5"), android.R.id.text1);
        final ClaimActivity twice = scan("BOWL5");
        assertEquals("You have already claimed this campaign.",
                await(twice, android.R.id.text1));
        // The refusal's first button closes the claim screen.
        twice.findViewById(android.R.id.button1).performClick();
        assertTrue(twice.isFinishing());
    }
}
