package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.provider.LevelUpProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;
import standin.api.PointOfSale;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the rewards tests share beyond {@link AppTestSupport}: a bounded wait that also runs the
 * provider batches the app hands to {@link ContentProviderService} (Robolectric starts no service
 * by itself), a clean app database, and a signed-in customer with a card.
 */
public final class RewardsTestSupport {

    private static final long TIMEOUT_MILLIS = 10_000;

    private RewardsTestSupport() {
    }

    /**
     * Lets the requests the app still runs finish and deliver, then empties the app's database:
     * the app keeps one database helper per process, so its rows would otherwise outlive a test,
     * and a late answer would reach the next one.
     *
     * @throws InterruptedException when interrupted.
     */
    public static void clearAppData() throws InterruptedException {
        // AsyncTask's shared pool, where the app's requests run; its queue and active count show
        // whether any are left.
        final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        final long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        int idleChecks = 0;
        // Settled means three idle checks in a row, about 10 ms apart. A busy check starts the
        // count over, so a task queued just after a check still runs. After 10 s the data is
        // cleared anyway.
        while (idleChecks < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            AppTestSupport.runProviderBatches();
            Thread.sleep(10);
            idleChecks = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                    ? idleChecks + 1 : 0;
        }
        // Reset only after the wait, so a late answer cannot write into the emptied database.
        LevelUpProvider.resetDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Signs a new customer in with a card on file.
     *
     * @param api the running stand-in.
     * @param email the e-mail address of the new account.
     * @param tipPercent the tip the customer adds on the code screen.
     * @return the text of the QR code the code screen shows the customer.
     * @throws IOException when the stand-in cannot be reached.
     */
    public static String customer(final ApiStandIn api, final String email, final int tipPercent)
            throws IOException {
        final JsonObject user = AppTestSupport.signIn(api, email);
        PointOfSale.addCard(api, user.get("id").getAsLong());
        // A second log-in gives the token that the payment code is fetched with.
        return PointOfSale.paymentCode(api.logIn(email, "secret-password"),
                new PercentageTip(tipPercent));
    }
}
