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

/**
 * What the account screens' tests share: a logged-out start, and the provider writes that the
 * app hands to {@link ContentProviderService}, run as the system would run the started service.
 */
final class AccountScreens {

    private AccountScreens() {
    }

    /**
     * Empties the app's database, which outlives a single test in the provider's helper.
     */
    static void loggedOut() {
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
            activity.getWindow().getDecorView().findViewWithTag(String.valueOf(digit))
                    .performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the provider writes started so far.
     */
    static void runProviderWrites() {
        final Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (ContentProviderService.class.getName().equals(
                    started.getComponent().getClassName())) {
                Robolectric.buildIntentService(ContentProviderService.class, started).create().handleIntent();
            }
        }
    }
}
