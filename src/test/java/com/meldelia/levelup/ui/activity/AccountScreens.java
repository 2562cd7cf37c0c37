package com.meldelia.levelup.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.provider.LevelUpProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the account screens' tests share: a logged-out start, and the provider writes that the
 * app hands to {@link ContentProviderService}, run as the system would run the started service.
 */
final class AccountScreens {

    /** The screens a test opened, closed when it ends. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Static helpers only; never instantiated.
     */
    private AccountScreens() {
    }

    /**
     * Opens a screen as the system would start it with {@code intent}.
     *
     * @param type the activity class.
     * @param intent the intent that starts it, or null.
     * @param <T> the activity type.
     * @return the resumed activity.
     */
    static <T extends Activity> T open(final Class<T> type, final Intent intent) {
        // OPENED is shared by every test in the run and is emptied only by loggedOut().
        final ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Closes the screens opened so far, so that their loaders do not outlive the test, and
     * empties the app's database, which outlives a single test in the provider's helper.
     */
    static void loggedOut() {
        for (final ActivityController<?> controller : OPENED) {
            // Pause, stop and destroy in the order the system uses, so each screen ends its
            // loaders.
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        // Runs what closing the screens posted to the main thread, before the database is reset
        // under them.
        shadowOf(Looper.getMainLooper()).idle();
        LevelUpProvider.resetDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * @param activity an activity.
     * @param type the activity class looked for.
     * @return the first intent for {@code type} that {@code activity} started, or null.
     */
    static Intent started(final Activity activity, final Class<? extends Activity> type) {
        Intent intent;
        do {
            // Each call uses up a start, so the starts of other screens before the match are
            // dropped.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Taps the keypad keys of a PIN.
     *
     * @param activity the screen with the keypad.
     * @param pin the digits.
     */
    static void enterPin(final Activity activity, final String pin) {
        for (final char digit : pin.toCharArray()) {
            // Keys are found by their digit as a text tag; a character with no key gives null and
            // a NullPointerException.
            activity.getWindow().getDecorView().findViewWithTag(String.valueOf(digit))
                    .performClick();
        }
        // Runs what the taps posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the provider writes started so far.
     */
    static void runProviderWrites() {
        final Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Drains every start; the starts of other services are dropped without running.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (ContentProviderService.class.getName().equals(
                    started.getComponent().getClassName())) {
                // handleIntent runs the write on the test thread, so it has finished when this
                // returns.
                Robolectric.buildIntentService(ContentProviderService.class, started).create()
                        .handleIntent();
            }
        }
    }
}
