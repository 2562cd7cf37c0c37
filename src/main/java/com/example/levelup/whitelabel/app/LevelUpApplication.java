/*
 * Runs startup checks on the app's configuration and serves as the shared provider of a Volley
 * request queue. onCreate starts Crashlytics when a manifest key exists, initializes the core
 * library, then checks the package name, resources, manifest entries and ProGuard flags in turn.
 * Any failed check throws an AssertionError, which stops the app from starting. getRequestQueue
 * creates one queue on first use and then returns that same queue.
 */
package com.example.levelup.whitelabel.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.meldelia.levelup.deeplinkauth.util.DeepLinkAuthProguardCheck;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.CoreInitializer;
import com.meldelia.levelup.core.util.ManifestUtils;
import com.meldelia.levelup.ui.app.RequestQueueProvider;

import java.util.Locale;

/**
 * Application class for the LevelUp example application, responsible for performing some basic
 * runtime sanity checks of configuration options.
 */
public class LevelUpApplication extends Application implements RequestQueueProvider {

    /**
     * Created lazily by getRequestQueue and kept for the life of this Application instance.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize Crashlytics for the application.
        if (getCrashlyticsApiKey() != null) {
            // Crashlytics starts only when the manifest meta-data holds the key; a placeholder key
            // is rejected further down.
            Crashlytics.start(getApplicationContext());
        }

        // The core library is initialized before the configuration checks below run.
        CoreInitializer.initialize(FormatUtils.checkNotNull(getApplicationContext()));

        // Rejects the sample application ID; for example,
        // "com.example.levelup.whitelabel.app.beta" also fails because this is a prefix test.
        if (getPackageName().startsWith("com.example.levelup.whitelabel.app")) {
            throw new AssertionError(
                    "Please change the application ID to be of the format com.YOURCOMPANY.android.app");
        }

        checkResourceConfigured(FormatUtils.checkNotNull(getApplicationContext()), R.string.levelup_api_key);

        checkResourceConfigured(FormatUtils.checkNotNull(getApplicationContext()),
                R.string.levelup_content_provider_authority);
        String authority = getString(R.string.levelup_content_provider_authority);
        // For example, package "com.acme.android.app" must use authority
        // "com.acme.android.app.levelupprovider".
        String expectedAuthority = getPackageName() + ".levelupprovider";
        if (!authority.equals(expectedAuthority)) {
            // The message uses the full resource name so the failing string resource can be found.
            String message = String.format(Locale.US, "%s should be %s", getResources().getResourceName(
                    R.string.levelup_content_provider_authority), expectedAuthority);
            throw new AssertionError(message);
        }

        if ("TODO".equalsIgnoreCase(getCrashlyticsApiKey())) {
            throw new AssertionError("AndroidManifest meta-data for com.crashlytics.ApiKey is set "
                    + "to the placeholder value. Replace with a correct API key, or remove"
                    + " if not using.");
        }

        checkResourceConfigured(FormatUtils.checkNotNull(getApplicationContext()),
                R.string.levelup_gcm_sender_id);
        // The permission name comes from the package name, so it must be declared again whenever
        // the application ID changes.
        String permission = getPackageName() + ".permission.C2D_MESSAGE";
        if (!ManifestUtils.hasPermission(FormatUtils.checkNotNull(getApplicationContext()),
                permission)) {
            throw new AssertionError(String.format(Locale.US,
                    "AndroidManifest entries for the permission %s are missing", permission));
        }

        checkResourceConfigured(FormatUtils.checkNotNull(getApplicationContext()),
                R.string.levelup_google_maps_api_key);
        checkResourceConfigured(FormatUtils.checkNotNull(getApplicationContext()), R.string.ga_trackingId);
        checkResourceConfigured(FormatUtils.checkNotNull(getApplicationContext()),
                R.string.levelup_app_url_scheme);

        // Only IDs ending in ".app" count as release builds here, and each of the two libraries
        // must report that it was ProGuarded.
        if (getPackageName().endsWith(".app")) {
            if (!com.meldelia.levelup.core.util.ProguardCheck.isProguarded) {
                throw new AssertionError(FormatUtils.format(
                        "Release builds must apply ProGuard but %s was not ProGuarded.",
                        new Object[] {"levelUpCoreLib"}));
            }
            if (!DeepLinkAuthProguardCheck.isProguarded) {
                throw new AssertionError(FormatUtils.format(
                        "Release builds must apply ProGuard but %s was not ProGuarded.",
                        new Object[] {"levelUpDeeplinkAuthLib"}));
            }
        }
    }

    @Override
    public final RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built with the application context, so the queue does not hold a reference to any
            // Activity.
            requestQueue = Volley.newRequestQueue(this);
        }
        return FormatUtils.checkNotNull(requestQueue);
    }


    /**
     * @return the Crashlytics API key, as defined in AndroidManifest.
     */
    private String getCrashlyticsApiKey() {
        // Reads the manifest meta-data of this app's own package on each call; onCreate calls it
        // twice.
        String packageName = getPackageName();
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is not expected, so the checked exception is wrapped and
            // rethrown unchecked.
            throw new RuntimeException(e);
        }

        return applicationInfo.metaData.getString("com.crashlytics.ApiKey");
    }

    /**
     * Ensures that resource {@code resourceId} is defined and does not equal {@code TODO}.
     *
     * @param context The context to resolve the resource within.
     * @param resourceId The resource to check.
     */
    private static void checkResourceConfigured(Context context,
            int resourceId) {
        String paypalClientId = context.getString(resourceId);
        String resourceName = context.getResources().getResourceName(resourceId);
        if (TextUtils.isEmpty(paypalClientId) || "TODO".equals(paypalClientId)) {
            String message = String.format(Locale.US,
                    "%s is missing.  Please configure this resource.", resourceName);
            throw new AssertionError(message);
        }
    }
}
