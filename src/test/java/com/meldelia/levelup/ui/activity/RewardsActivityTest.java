/*
 * Checks the rewards screen against an API started once per class, with app data cleared around
 * each test. Purchases go through the point-of-sale helper. The code screen is opened first so the
 * app's constants are stored, and the rewards activity is then opened under the class name the
 * navigation gives it. Texts are awaited until non-empty, and the loyalty progress is read from
 * the wipe view's animator after the main looper has run. The retry test stops the API so the
 * first refresh fails, restarts it on the default port and accepts each retry offered until none
 * is left.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.example.levelup.whitelabel.app.ui.view.LoyaltyProgressWipeView;
import com.meldelia.levelup.core.storage.provider.AppConstantsTable;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.RequestRetryingErrorDialogFragment;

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
import standin.api.PointOfSale;

import java.time.Duration;

/**
 * The rewards screen, opened from the navigation, shows on its tabs the credit the user
 * can spend, the progress towards the next reward and the status level the spend reached; a
 * failed refresh offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public final class RewardsActivityTest {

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

    /** The rewards screen as the navigation names it. */
    private static RewardsActivity openRewards() {
        // Index 1 of the navigation names is the rewards entry, matching "Rewards" as the drawer's
        // second row in the settings tests.
        final String rewards = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.navigation_payment_eligible_activity_names)[1];
        return Robolectric.buildActivity(RewardsActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), rewards)).setup().get();
    }

    private static String await(final RewardsActivity rewards, final int id) throws Exception {
        return AppTestSupport.awaitStored(() -> {
            final TextView view = (TextView) rewards.findViewById(id);
            // Returning null while the view is missing or empty keeps the wait going.
            return null != view && view.length() > 0 ? view.getText().toString() : null;
        });
    }

    /** @return the share of the progress image that the Loyalty tab fills, once the fill ran. */
    private static Float fill(final RewardsActivity rewards) {
        // Running the main looper two seconds ahead lets the wipe animation reach its end value
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final LoyaltyProgressWipeView wipe = (LoyaltyProgressWipeView) rewards.findViewById(
                R.id.levelup_loyalty_progress_view);
        // A null animator means the fill has not started, which makes this usable as a wait
        // condition.
        return null == wipe.animator ? null : (Float) wipe.animator.getAnimatedValue();
    }

    @Test
    public void theTabsShowTheCreditAndTheStatusLevelOfThePurchases() throws Exception {
        final String code = RewardsTestSupport.customer(api, "rewards@example.com", 0);
        // $20 then $60 makes $80 in all. With $5 earned for each $50, one reward has been earned
        // and $30 of the next $50 is spent, a fill of 0.6. The $20 still needed puts Regular at
        // $100.
        PointOfSale.purchase(api, code, 2000);
        PointOfSale.purchase(api, code, 6000);
        // The code screen, where the app starts, keeps the app's merchants.
        Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // The rewards screen needs what the code screen stores; the wait ends once the constants
        // table has a row.
        AppTestSupport.awaitStored(() -> {
            try (Cursor constants = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(AppConstantsTable.getUri(RuntimeEnvironment.getApplication()), null,
                            null, null, null)) {
                return constants.getCount() > 0 ? Boolean.TRUE : null;
            }
        });

        final RewardsActivity rewards = openRewards();
        assertEquals("You have $5 of credit", await(rewards, R.id.loyalty_available_credit));
        assertEquals("You are a Fan", await(rewards, R.id.rewards_current_status_header));
        assertEquals("Spend $20 more to reach Regular",
                await(rewards, R.id.rewards_next_level_text));
        assertEquals("Spend $50", await(rewards, R.id.levelup_rewards_must_spend));
        assertEquals("to earn $5", await(rewards, R.id.levelup_rewards_will_earn));
        assertEquals(0.6f, fill(rewards), 0.001f);

        // Opened again after another purchase, the Loyalty tab fills to the stored 60% first,
        // then to the refreshed 80%.
        PointOfSale.purchase(api, code, 1000);
        // After the extra $10 the spend is $90, which is $40 of the next $50, so 0.8. The stored
        // 0.6 shows first, and the first wait catches it before the refresh lands.
        final RewardsActivity again = openRewards();
        assertEquals(0.6f, AppTestSupport.await(() -> fill(again)), 0.001f);
        AppTestSupport.awaitStored(() -> fill(again) > 0.6f ? again : null);
        assertEquals(0.8f, fill(again), 0.001f);
    }

    @Test
    public void aFailedRefreshIsOfferedForRetry() throws Exception {
        final String code = RewardsTestSupport.customer(api, "offline@example.com", 0);
        // $120 is past the $100 that Regular needs, the level asserted once a retry succeeds.
        PointOfSale.purchase(api, code, 12000);
        // Stopping the server while app data is empty makes the screen's first refresh fail.
        api.stop();
        final RewardsActivity rewards = openRewards();
        final RequestRetryingErrorDialogFragment retry = AppTestSupport.awaitStored(() ->
                (RequestRetryingErrorDialogFragment) rewards.getSupportFragmentManager()
                        .findFragmentByTag(RequestRetryingErrorDialogFragment.class.getName()));
        // Restarts the same instance, so the shared field stays valid for stopApi.
        api.start(ApiStandIn.DEFAULT_PORT);
        assertNotNull(retry);
        // Each refresh that failed may offer its own retry; the user takes every one.
        RequestRetryingErrorDialogFragment offered = retry;
        // The cap of ten stops a dialog that keeps coming back from looping forever; idling after
        // each click lets the retried request and any new dialog run.
        for (int taken = 0; offered != null && taken < 10; taken++) {
            ((AlertDialog) offered.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                    .performClick();
            shadowOf(Looper.getMainLooper()).idle();
            offered = (RequestRetryingErrorDialogFragment) rewards.getSupportFragmentManager()
                    .findFragmentByTag(RequestRetryingErrorDialogFragment.class.getName());
        }
        assertEquals("You are a Regular", await(rewards, R.id.rewards_current_status_header));
    }
}
