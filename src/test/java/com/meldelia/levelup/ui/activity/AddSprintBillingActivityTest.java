package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * Sprint carrier billing is linked from the payment type screen: the Wi-Fi check holds
 * the flow while Wi-Fi is on; then the carrier account is created, the carrier's EV URL names the
 * phone, and after the user submits, the account is polled; it stays unverified, and the user
 * unable to pay, until the carrier verifies it.
 */
@RunWith(RobolectricTestRunner.class)
public final class AddSprintBillingActivityTest {

    /**
     * The account used for signing in and for reading its access token and payment method later.
     */
    private static final String EMAIL = "sprint.user@example.com";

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
    public void carrierBillingIsLinkedOnceTheCarrierVerifiesTheAccount() throws Exception {
        AppTestSupport.signIn(api, EMAIL);
        final SelectPaymentTypeActivity choice =
                Robolectric.buildActivity(SelectPaymentTypeActivity.class).setup().get();
        choice.findViewById(R.id.levelup_payment_type_sprint).performClick();

        // Wi-Fi is set before the screen is built, so the check sees Wi-Fi on during setup and
        // shows its warning.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        final ActivityController<AddSprintBillingActivity> controller = Robolectric.buildActivity(
                AddSprintBillingActivity.class,
                shadowOf(choice).getNextStartedActivityForResult().intent).setup();
        final AddSprintBillingActivity screen = controller.get();
        final Fragment wifiCheck = screen.getSupportFragmentManager().findFragmentByTag(
                AbstractSprintBillingWifiCheckFragment.class.getName());
        assertNotNull("no Wi-Fi warning", wifiCheck.getChildFragmentManager().findFragmentByTag(
                AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment.class.getName()));
        // While the Wi-Fi warning holds the flow, the carrier form and its submit button are not
        // shown.
        assertNull(screen.findViewById(android.R.id.button1));

        // Back from the settings with Wi-Fi off: the carrier names the phone.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // The pause and resume stand for coming back from the settings screen, which is when the
        // test expects the Wi-Fi check to look at the network again.
        controller.pause().resume();
        assertNotNull(poll(() -> null != screen.findViewById(android.R.id.button1)
                && screen.findViewById(android.R.id.button1).isShown() ? screen : null));

        // Submitted, but the carrier has not verified the account: still processing.
        screen.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 20; i++) {
            // Ten seconds of the app's time: twenty polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The short real sleep gives work outside the main looper a chance to arrive before
            // the next idle.
            Thread.sleep(50);
        }
        // Unverified after ten seconds: the screen stays open and no payment token exists yet,
        // hence the 404.
        assertFalse(screen.isFinishing());
        final String token = PayingTestSupport.accessToken(api, EMAIL);
        assertEquals(404, PayingTestSupport.status("GET", "v15/payment_token", token));

        // The carrier verifies the account; the next poll completes the link.
        PayingTestSupport.call("POST",
                "sprint/verifications/" + PayingTestSupport.carrierPhoneNumber(), null, null);
        assertNotNull(poll(() -> screen.isFinishing() ? screen : null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("carrier", PayingTestSupport.call("GET", "v15/payment_method", token, null)
                .getAsJsonObject().getAsJsonObject("payment_method").get("type").getAsString());
    }

    /**
     * Replaces the active network with a connected, available one of the given type. The 0 is the
     * subtype.
     */
    private static void setNetwork(final int type) {
        final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Waits like {@link PayingTestSupport#await}, letting the app's half-second polls run.
     */
    private static <T> T poll(final Supplier<T> result) throws InterruptedException {
        // Each attempt first advances the main looper by 500 ms, so the app's timed polls fire
        // between checks.
        return AppTestSupport.awaitStored(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return result.get();
        });
    }
}
