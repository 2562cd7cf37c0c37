package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.provider.OauthsTable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

import java.io.IOException;
import java.util.function.Supplier;

/**
 * What the app's tests share: the API stand-in on the port of the debug base URL, and a bounded
 * wait on the main looper for work that finishes on other threads.
 */
public final class AppTestSupport {

    /**
     * Wall-clock bound for await.
     */
    private static final long TIMEOUT_MILLIS = 10_000;

    private AppTestSupport() {
    }

    /**
     * @return a started API stand-in with the seed data.
     * @throws IOException when the port is taken.
     */
    public static ApiStandIn startApi() throws IOException {
        return new ApiStandIn(ApiStandIn.SEED).start(ApiStandIn.DEFAULT_PORT);
    }

    /**
     * Signs a new user in, as the app's log in leaves it: the account is made on the stand-in, and
     * the access token it issues is stored in the app's {@code oauths} table.
     *
     * @param api the running stand-in.
     * @param email the e-mail address of the new account.
     * @return the user.
     */
    public static JsonObject signIn(final ApiStandIn api, final String email) {
        // The same password must be passed to logIn below.
        final JsonObject user = api.createUser(email, "secret-password", "Pat", "Diner");
        final String token = api.logIn(email, "secret-password");
        final Context context = RuntimeEnvironment.getApplication();
        final ContentResolver resolver = context.getContentResolver();
        // Storing the token stands in for the app's own log in, so screens start signed in.
        resolver.insert(OauthsTable.getContentUri(context), OauthsTable.toContentValues(
                new AccessToken(token, null, user.get("id").getAsLong())));
        return user;
    }

    /**
     * Idles the main looper until {@code result} gives a non-null value, for at most ten seconds.
     *
     * @param result what to wait for.
     * @param <T> its type.
     * @return the value, or null when the time ran out.
     * @throws InterruptedException when interrupted.
     */
    public static <T> T await(final Supplier<T> result) throws InterruptedException {
        final long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        T value = result.get();
        // The deadline is wall-clock time, since idling the main looper does not move it.
        while (value == null && System.currentTimeMillis() < deadline) {
            // Runs only tasks already due; the simulated clock is not moved.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives other threads time to post their results to the main looper.
            Thread.sleep(10);
            value = result.get();
        }
        return value;
    }

    /**
     * Runs the provider write batches the app started, as the system would; other started
     * services are dropped.
     */
    public static void runProviderBatches() {
        Intent intent;
        final String service = ContentProviderService.class.getName();
        // Drains every started service; starts of other services are dropped for good.
        while (null != (intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService())) {
            if (service.equals(intent.getComponent().getClassName())) {
                // Runs the batch on the test thread, as the system would run the intent service.
                Robolectric.buildIntentService(ContentProviderService.class, intent).create()
                        .handleIntent();
            }
        }
    }

    /**
     * {@link #await(Supplier)}, running the provider write batches on every round, for results
     * that the app stores before it shows them.
     *
     * @param result what to wait for.
     * @param <T> its type.
     * @return the value, or null when the time ran out.
     * @throws InterruptedException when interrupted.
     */
    public static <T> T awaitStored(final Supplier<T> result) throws InterruptedException {
        return await(() -> {
            // Runs before every check, so values stored by the provider are visible to result.
            runProviderBatches();
            return result.get();
        });
    }
}
