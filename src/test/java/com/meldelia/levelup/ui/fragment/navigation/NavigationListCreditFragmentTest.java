/*
 * Checks the credit shown in the navigation drawer. A customer with a card is set up, a purchase
 * is made against their code, and the code screen is built. The drawer is then slid open and the
 * text view inside the credit fragment is polled until it holds a value. After a second purchase
 * the drawer is closed and reopened, and the same view is polled until it shows the new amount.
 * The API is started once for the class, and the app's data is cleared around every test.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.LevelUpCodeActivity;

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
import standin.api.PointOfSale;

import java.time.Duration;

/**
 * Opening the navigation drawer refreshes and shows the credit the user can spend.
 */
@RunWith(RobolectricTestRunner.class)
public final class NavigationListCreditFragmentTest {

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
     * Running this both before and after each test means every test starts and ends with an empty
     * database, and no late answer from one test reaches the next.
     */
    @Before
    @After
    public void clearAppData() throws Exception {
        RewardsTestSupport.clearAppData();
    }

    @Test
    public void openingTheDrawerShowsTheCreditEarned() throws Exception {
        final String code = RewardsTestSupport.customer(api, "credit@example.com", 0);
        PointOfSale.purchase(api, code, 6000);
        final LevelUpCodeActivity screen =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();

        final DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.levelup_drawer_layout);
        slide(drawer, true);
        // The fragment is looked up by its class name, which is the tag it is added under.
        final TextView credit = (TextView) screen.getSupportFragmentManager()
                .findFragmentByTag(NavigationListCreditFragment.class.getName()).getView()
                .findViewById(R.id.levelup_fragment_content);
        // Each round of this wait also runs the provider batches, because the credit is stored
        // before it is shown. While the text is empty the supplier returns null, so the wait keeps
        // going for up to ten seconds.
        assertEquals("$5.00", AppTestSupport.awaitStored(
                () -> credit.length() > 0 ? credit.getText().toString() : null));

        // A second purchase spends the $5.00 and earns $10.00; opened again, the drawer shows it.
        slide(drawer, false);
        PointOfSale.purchase(api, code, 10000);
        slide(drawer, true);
        // This waits for the exact text, because the view already holds "$5.00". A plain length
        // check would return at once with the old value.
        AppTestSupport.awaitStored(() -> "$10.00".contentEquals(credit.getText()) ? credit : null);
        // The wait returns null on timeout, so this assertion is what reports the text actually
        // shown.
        assertEquals("$10.00", credit.getText().toString());
    }

    /** Opens or closes the drawer, which slides frame by frame. */
    private static void slide(final DrawerLayout drawer, final boolean open) {
        if (open) {
            drawer.openDrawer(GravityCompat.START);
        } else {
            drawer.closeDrawer(GravityCompat.START);
        }
        // At most 100 frames of 16 ms are run, about 1.6 s of looper time. The loop stops as soon
        // as the drawer's state matches the request, and returns quietly if it never does.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START) != open;
                frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Advancing the clock alone does not move the drawer; computeScroll steps its slide to
            // the new time.
            drawer.computeScroll();
        }
    }
}
