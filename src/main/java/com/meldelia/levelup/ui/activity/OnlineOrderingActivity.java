package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.core.model.Permission;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.LoginRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.WebViewLoadingFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.IllegalFormatException;

/**
 * Implements online ordering within LevelUp.
 */
public final class OnlineOrderingActivity extends NavigationActivity {
    /**
     * ID for the loader that retrieves the {@link AppConstants}.
     */
    /* package */static final int LOADER_CONSTANTS =
            IdGenerator.nextId();

    /**
     * ID for the loader that provides geo-location service.
     */
    /* package */static final int LOADER_GPS_LOCATION =
            IdGenerator.nextId();

    /**
     * The permission to create orders.
     */
    private static final Permission PERMISSION_CREATE_ORDERS =
            new Permission("Create orders through LevelUp", //$NON-NLS-1$
                    "create_orders"); //$NON-NLS-1$

    /**
     * The permission to create a credit card (only if not already).
     */
    private static final Permission PERMISSION_CREATE_FIRST_CREDIT_CARD =
            new Permission("Create first credit card", //$NON-NLS-1$
                    "create_first_credit_card"); //$NON-NLS-1$

    /**
     * The permission to manage user addresses.
     */
    private static final Permission PERMISSION_MANAGE_USER_ADDRESSES =
            new Permission("Manage user addresses", //$NON-NLS-1$
                    "manage_user_addresses"); //$NON-NLS-1$

    /**
     * The permission to read basic user information.
     */
    private static final Permission PERMISSION_READ_USER_BASIC_INFO =
            new Permission("Read user basic info", //$NON-NLS-1$
                    "read_user_basic_info"); //$NON-NLS-1$

    /**
     * The permission to read basic user orders.
     */
    private static final Permission PERMISSION_READ_USER_ORDERS =
            new Permission("Read user orders", //$NON-NLS-1$
                    "read_user_orders"); //$NON-NLS-1$

    /**
     * The location retrieved in {@link #LOADER_GPS_LOCATION}.
     */
    Location location;

    /**
     * The constants previously retrieved in {@link #LOADER_CONSTANTS}.
     */
    AppConstants appConstants;

    /**
     * The downgraded access token.
     */
    AccessToken accessToken;

    /**
     * Whether the GPS provider is enabled.
     */
    boolean gpsEnabled;

    /**
     * Stores the loaded location and shows the ordering page if everything has loaded.
     *
     * @param activity the activity to update.
     * @param location the loaded location.
     */
    static void onLocationLoaded(final OnlineOrderingActivity activity, final Location location) {
        // The constants and the location may arrive in either order; each is stored, and
        // inflateDrawerLayout waits until everything required is present.
        activity.location = location;
        activity.inflateDrawerLayout();
    }

    /**
     * Stores the downgraded access token and starts loading the constants and, if GPS is enabled,
     * the location.
     *
     * @param activity the activity to update.
     * @param accessToken the downgraded access token.
     */
    static void onAccessTokenLoaded(final OnlineOrderingActivity activity, final AccessToken accessToken) {
        // The constants and the location load only after the downgraded token arrives, because the
        // ordering URL is formatted with that token.
        activity.accessToken = accessToken;
        activity.getSupportLoaderManager().initLoader(LOADER_CONSTANTS, null,
                new OnlineOrderingConstantsLoaderCallbacks(activity, (byte) 0));

        // The location is loaded only when GPS was enabled in onCreate; otherwise
        // inflateDrawerLayout does not wait for it, and latitude and longitude are empty.
        if (activity.gpsEnabled) {
            activity.getSupportLoaderManager().initLoader(LOADER_GPS_LOCATION, null,
                    new OnlineOrderingLocationLoaderCallbacks(activity, (byte) 0));
        }
    }

    /**
     * Stores the loaded constants and shows the ordering page if everything has loaded.
     *
     * @param activity the activity to update.
     * @param appConstants the loaded constants.
     */
    static void onConstantsLoaded(final OnlineOrderingActivity activity, final AppConstants appConstants) {
        activity.appConstants = appConstants;
        activity.inflateDrawerLayout();
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_menu);
        setTitle(StringIds.levelup_title_online_ordering);

        final LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        // A null LocationManager counts as GPS disabled. The value is read once per creation, so
        // enabling GPS later has no effect until the activity is created again.
        gpsEnabled = null != locationManager && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The downgrade request is sent only on first creation.
        if (null == savedInstanceState) {
            //
            // Downgrade the access token to only permit the specific online
            // ordering operations required by the order menu web screen.
            //

            final RequestConfig loginRequestConfig = new LoginRequestBuilder(
                    this,
                    new AccessTokenCacheRetriever());

            // Collect all of the permissions to request.
            final Collection<Permission> permissions = FormatUtils
                    .checkNotNull(
                            Arrays.asList(PERMISSION_CREATE_ORDERS,
                                    PERMISSION_CREATE_FIRST_CREDIT_CARD,
                                    PERMISSION_MANAGE_USER_ADDRESSES, PERMISSION_READ_USER_BASIC_INFO,
                                    PERMISSION_READ_USER_ORDERS));

            // Add the permissions to a JsonArray.
            final com.google.gson.JsonObject accessTokenObject = new com.google.gson.JsonObject();
            final com.google.gson.JsonArray permissionsJsonArray = new com.google.gson.JsonArray();

            // Permissions are added in the order of the list above; only their key names go into
            // the request, not the descriptions.
            for (final Permission permission : permissions) {
                permissionsJsonArray.add(new com.google.gson.JsonPrimitive(permission.getKeyname()));
            }

            accessTokenObject.add("permission_keynames", //$NON-NLS-1$
                    permissionsJsonArray);

            // Add the above json array to the access_token root element.
            final com.google.gson.JsonObject root = new com.google.gson.JsonObject();
            // The body becomes {"access_token": {"permission_keynames": ["create_orders",
            // "create_first_credit_card", "manage_user_addresses", "read_user_basic_info",
            // "read_user_orders"]}}.
            root.add("access_token", accessTokenObject); //$NON-NLS-1$

            // Build the request using the previous two.
            final LevelUpRequest request = new LevelUpRequest(
                    loginRequestConfig.baseUrl,
                    HttpMethod.POST, "v15", "access_tokens/downgrades", null,
                    new JsonElementRequestBody(root), loginRequestConfig.accessTokenRetriever);

            // Create a callback that stores the downgraded access token
            // and starts the loaders.
            final OnlineOrderingActivity$DowngradeAccessTokenCallback callback =
                    new OnlineOrderingActivity$DowngradeAccessTokenCallback(request);
            // The result arrives in OnlineOrderingActivity$DowngradeAccessTokenCallback, which
            // calls onAccessTokenLoaded.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request, callback);
        }
    }

    /**
     * Perform the fragment replacement on the content region of the activity.
     */
    /* package */final void inflateDrawerLayout() {
        // This is called after each result. It returns early until the token, the constants and,
        // when GPS is enabled, the location are all present, so the page is shown only when the
        // last of them arrives.
        if (null == appConstants
                || null == accessToken
                || (gpsEnabled && null == location)) {
            return;
        }

        // The %@ is invalid format specifier, use the Android-compatible one
        // instead.
        final String unformattedOnlineOrderingUrl = FormatUtils.checkNotNull(
                appConstants.getOnlineOrderUrl()).replace("$@", "$s").replace("%@", "%s"); //$NON-NLS-1$ //$NON-NLS-2$

        // Both values are assigned only inside the try blocks; any failure returns before they are
        // used.
        final String baseUrl;
        final String fullUrl;
        try {
            // new URL rejects a string with no known protocol; the method then returns and no page
            // is shown.
            final URL url = new URL(unformattedOnlineOrderingUrl);
            baseUrl = url.getProtocol() + "://" + url.getAuthority(); //$NON-NLS-1$
            // Without a location the coordinates are empty strings, so the URL still has a value
            // for each placeholder.
            final String latitude = (null == location) ? "" : Double
                    .toString(location.getLatitude());
            final String longitude = (null == location) ? "" : Double
                    .toString(location.getLongitude());

            try {
                // Values fill the placeholders in order: token, latitude, longitude. If the URL
                // holds a bad format specifier, the method returns without showing a page.
                fullUrl = FormatUtils.format(unformattedOnlineOrderingUrl,
                        accessToken.getAccessToken(), latitude, longitude);
            } catch (final IllegalFormatException e) {
                // The URL could not be formatted; nothing to show.
                return;
            }
        } catch (final MalformedURLException e) {
            // The URL is invalid; nothing to show.
            return;
        }

        final Bundle urlBundle = new Bundle();

        final WebViewLoadingFragment fragment = new WebViewLoadingFragment();

        // baseUrl goes in the same slot where MenuActivity passes its internal prefix.
        fragment.putUrlArguments(urlBundle, fullUrl, baseUrl);

        getSupportFragmentManager()
                .beginTransaction()
                .add(
                        ViewIds.levelup_activity_content, fragment,
                        fragment.getClass().getName()).commitAllowingStateLoss();
    }
}
