package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * Robolectric only records the services an app starts; this runs the app's started
 * {@link IntentService}s (such as the one that writes refreshed rows to the data store) as the
 * system would, one intent each.
 */
public final class StartedServices {

    private static final long TIMEOUT_MILLIS = 30_000;

    private StartedServices() {
    }

    /**
     * Runs every intent service started so far.
     */
    public static void run() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent != null) {
            final Class<?> type;
            try {
                // Needs an explicit component; an intent without one throws NullPointerException
                // here.
                type = Class.forName(intent.getComponent().getClassName());
            } catch (final ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Started services that are not intent services are taken off the queue and are never
            // run.
            if (IntentService.class.isAssignableFrom(type)) {
                // A new instance per intent that is created, handles the one intent, and is
                // destroyed, as the system runs the queue in turn.
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent)
                        .create().handleIntent().destroy();
            }
            // Read again after each run, so services started by a service also run within this
            // call.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
    }

    /**
     * Idles the main looper and runs the started intent services until {@code result} gives a
     * non-null value, for at most {@link #TIMEOUT_MILLIS} (pages, rows written by the service and
     * the loaders that show them take several rounds).
     *
     * @param result what to wait for.
     * @param <T> its type.
     * @return the value, or null when the time ran out.
     * @throws InterruptedException when interrupted.
     */
    public static <T> T await(final Supplier<T> result) throws InterruptedException {
        final long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        T value = null;
        // Services run before the looper idles, so the rows they write reach the loaders before
        // result is read.
        while (value == null && System.currentTimeMillis() < deadline) {
            run();
            shadowOf(Looper.getMainLooper()).idle();
            value = result.get();
            if (value == null) {
                Thread.sleep(10);
            }
        }
        return value;
    }
}
