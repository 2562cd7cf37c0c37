package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import standin.api.ApiStandIn;

import java.io.IOException;
import java.util.function.Supplier;

/**
 * What the app's tests share: the API stand-in on the port of the debug base URL, and a bounded
 * wait on the main looper for work that finishes on other threads.
 */
public final class AppTestSupport {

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
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            value = result.get();
        }
        return value;
    }
}
