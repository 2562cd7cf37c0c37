/*
 * Checks that LevelUpApplication.onCreate refuses to start when a required string resource is
 * unconfigured, by running it on an application whose Resources return a chosen value for exactly
 * one string id. ConfiguredApplication attaches the Robolectric application as its base context
 * and overrides getResources and getApplicationContext, so the start-up checks read the replaced
 * string. assertStopsWith builds one such application per case and expects an AssertionError with
 * exactly the given message.
 */
package com.example.levelup.whitelabel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start-up rules of {@link LevelUpApplication}: an unconfigured value stops onCreate with a
 * message that names it.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartUpChecksTest {

    @Test
    public void aTodoOrEmptyValueOrAWrongAuthorityStopsTheStart() {
        assertStopsWith(R.string.levelup_api_key, "TODO",
                "com.glazeteriyaki.glazeteriyakigrill.android.app.debug:string/levelup_api_key is missing."
                        + "  Please configure this resource.");
        assertStopsWith(R.string.levelup_app_url_scheme, "",
                "com.glazeteriyaki.glazeteriyakigrill.android.app.debug:string/levelup_app_url_scheme is "
                        + "missing.  Please configure this resource.");
        // The authority must be the package name followed by ".levelupprovider"; any other value
        // yields a message naming the expected one.
        assertStopsWith(R.string.levelup_content_provider_authority, "other.levelupprovider",
                "com.glazeteriyaki.glazeteriyakigrill.android.app.debug:string/"
                        + "levelup_content_provider_authority should be "
                        + "com.glazeteriyaki.glazeteriyakigrill.android.app.debug.levelupprovider");
    }

    private static void assertStopsWith(final int resourceId, final String value,
            final String message) {
        final ConfiguredApplication application = new ConfiguredApplication(resourceId, value);
        try {
            // fail's own AssertionError is also caught below, so an onCreate that passes shows up
            // as a mismatch against the expected message.
            application.onCreate();
            fail("onCreate passed with " + value);
        } catch (final AssertionError e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * The app on the test's resources, with one string replaced.
     */
    private static final class ConfiguredApplication extends LevelUpApplication {
        private final Resources resources;

        ConfiguredApplication(final int resourceId, final String value) {
            final Context base = RuntimeEnvironment.getApplication();
            // Attaching the base context first makes every context call the overrides leave alone
            // go to the Robolectric application.
            attachBaseContext(base);
            final Resources real = base.getResources();
            // Shares the real assets, metrics and configuration, so every id except the replaced
            // one resolves as usual.
            resources = new Resources(real.getAssets(), real.getDisplayMetrics(),
                    real.getConfiguration()) {
                @Override
                public String getString(final int id) {
                    return id == resourceId ? value : super.getString(id);
                }
            };
        }

        @Override
        public Context getApplicationContext() {
            // Returning this keeps code that goes through getApplicationContext on the replaced
            // resources.
            return this;
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }
}
