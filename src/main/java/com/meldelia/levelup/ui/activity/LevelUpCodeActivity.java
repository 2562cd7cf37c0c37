package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.WindowManager;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestParamUtils;
import com.meldelia.levelup.core.net.request.builder.AppRequestConfig;
import com.meldelia.levelup.core.net.request.builder.PermissionsRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.net.request.builder.UserRequestBuilder;
import com.meldelia.levelup.core.storage.provider.AppConstantsTable;
import com.meldelia.levelup.core.storage.provider.UsersTable;
import com.meldelia.levelup.core.util.BuildFlags;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Platform;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.AppConstantsRefreshCallback;
import com.meldelia.levelup.ui.callback.PermissionsRequestLaunchCallback;
import com.meldelia.levelup.ui.callback.UserRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractLevelUpCodeFragment;
import com.meldelia.levelup.ui.fragment.CrashlyticsUserInfoSetupFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.ToggleableFragment;
import com.meldelia.levelup.ui.fragment.UserInteractionAwareFragment;
import com.meldelia.levelup.ui.fragment.tip.AbstractTipSelectorFragment;
import com.meldelia.levelup.ui.util.ActivityRequestCode;
import com.meldelia.levelup.ui.util.AppPreferences;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.LockPreferences;
import com.meldelia.levelup.ui.util.SessionPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that presents the user with their payment code and the tip selector.
 */
public class LevelUpCodeActivity extends AbstractSecureLevelUpActivity {

    /* package */
    static final int LOADER_ID = IdGenerator.nextId();
    /* package */
    static final int ALT_LOADER_ID = IdGenerator.nextId();

    /**
     * Starts a refresh of the current user.
     *
     * @param activity the activity to run the request from.
     */
    /* package */
    static void startUserRefresh(final LevelUpCodeActivity activity) {
        // The request reads its access token from the cache at send time, so it needs no token
        // here.
        final AbstractRequest userRequest = new UserRequestBuilder(activity.getApplicationContext(),
                new AccessTokenCacheRetriever()).build();
        final UserRefreshCallback userCallback = new UserRefreshCallback(userRequest,
                FormatUtils.tagFor(UserRefreshCallback.class));
        // Results are written to the user table, so observers of that URI see the refreshed user.
        LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(activity.getSupportFragmentManager()),
                userRequest, userCallback, UsersTable.getContentUri(activity.getApplicationContext()), null,
                null);
    }

    /**
     * Starts the permissions request.
     *
     * @param activity the activity to run the request from.
     */
    /* package */
    static void startPermissionsRequest(final LevelUpCodeActivity activity) {
        final AbstractRequest permissionsRequest = new PermissionsRequestBuilder(
                activity.getApplicationContext(), new AccessTokenCacheRetriever()).build();
        // Unlike the user refresh, no content URI is given, so the result is handled only by the
        // callback.
        LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(activity.getSupportFragmentManager()),
                permissionsRequest, new PermissionsRequestLaunchCallback());
    }

    /**
     * Sets up the code fragment's QR image for the given payment token. Without a token the code is
     * hidden and the fragment's progress view shown; a stored token reaches the fragment through
     * its own loader.
     *
     * @param activity the code screen.
     * @param paymentToken the payment token, or {@code null} if none is available.
     */
    /* package */
    static void initQrCodeImage(final LevelUpCodeActivity activity,
            @Nullable final PaymentToken paymentToken) {
        final AbstractLevelUpCodeFragment codeFragment =
                (AbstractLevelUpCodeFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        // Before its view exists the fragment starts without a code anyway.
        if (null == paymentToken && null != codeFragment && null != codeFragment.getView()) {
            codeFragment.setContentVisible(false);
        }
    }

    /**
     * Shows the action bar's home button, which opens the navigation drawer.
     *
     * @param activity the code screen, in the drawer navigation mode.
     */
    /* package */
    static void configureHomeButton(final LevelUpCodeActivity activity) {
        // setHomeAsUpEnabled leaves the action bar alone in drawer mode, so the drawer indicator
        // is enabled here.
        final ActionBar actionBar = activity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Shows the shop's name (the app name) under the screen title.
     *
     * @param activity the code screen.
     */
    /* package */
    static void loadShopName(final LevelUpCodeActivity activity) {
        final ActionBar actionBar = activity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setSubtitle(StringIds.app_name);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mark the window as secure (unless we're using a debug token lock)
        if (Platform.supportsSecureWindow()) {
            // FLAG_SECURE keeps the payment code out of screenshots and the recent-apps preview.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // Debuggable builds with a lock token drop the flag again, so screens can be captured
            // while testing.
            if (BuildFlags.isDebuggable
                    && null != LockPreferences.getLockToken(getApplicationContext())) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // The layout is set before the title; fragments it declares are looked up by tag in later
        // callbacks.
        setContentView(LayoutIds.levelup_activity_code);
        setTitle(getString(StringIds.levelup_title_code));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The broadcast is limited to this package, so other apps never receive it.
        final Intent initializeBroadcast =
                new Intent("com.meldelia.levelup.core.intent.action.APP_INITIALIZE");
        initializeBroadcast.setPackage(getPackageName());
        sendBroadcast(initializeBroadcast);

        // Only IDs above 1 count as white-label; 0 and 1 skip the constants refresh.
        final long whiteLabelId = AppPreferences.getWhiteLabelAppId(this);

        // White-label apps refresh their app constants.
        if (whiteLabelId > 1L) {
            final RequestConfig requestConfig = new AppRequestConfig(
                    this, new AccessTokenCacheRetriever());
            final String apiKey = RequestParamUtils.getApiKey(this);
            final Map<String, String> queryParams = new HashMap<>();
            queryParams.put("api_key", apiKey);
            final Context context = requestConfig.context;
            // The ID is cast to int, so values past Integer.MAX_VALUE wrap; an ID of 42 gives
            // "white_label_apps/42".
            final String endpoint = FormatUtils.format("%s/%d", "white_label_apps",
                    Integer.valueOf((int) whiteLabelId));
            final AccessTokenRetriever accessTokenRetriever =
                    FormatUtils.checkNotNull(requestConfig.accessTokenRetriever);
            final LevelUpRequest appConstantsRequest = new LevelUpRequest(context, HttpMethod.GET,
                    "v15", endpoint, queryParams, null, accessTokenRetriever);

            final AppConstantsRefreshCallback appConstantsCallback =
                    new AppConstantsRefreshCallback(
                            appConstantsRequest, AppConstantsRefreshCallback.class.getName());

            // addRequest runs on every resume, so each return to the screen refreshes the
            // constants again.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), appConstantsRequest,
                    appConstantsCallback, AppConstantsTable.getUri(getApplicationContext()), null,
                    null);
        }

        // Start the code loader.
        getSupportLoaderManager().restartLoader(LOADER_ID, null,
                new LevelUpCodeLoaderCallbacks(this, (byte) 0));
    }

    /**
     * Crashlytics user info is only attached when a session token exists, so logged-out users are
     * never tagged.
     */
    @Override
    protected final void showUserInfoSetupFragment() {
        super.showUserInfoSetupFragment();

        // Only set up Crashlytics user info in release builds that have a session token.
        final boolean isReleasedBuildType = (!BuildFlags.isDebuggable);
        final boolean shouldSetUpCrashlytics = isReleasedBuildType && SessionPreferences
                .getSessionToken(this) != null;

        if (shouldSetUpCrashlytics) {
            // The fragment is added without checking for an existing one, so each call adds
            // another instance.
            getSupportFragmentManager().beginTransaction()
                    .add(new CrashlyticsUserInfoSetupFragment(),
                            CrashlyticsUserInfoSetupFragment.class.getName()).commit();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Both child screens close this one only on RESULT_CANCELED; any other code leaves it open.
        if (ActivityRequestCode.NOT_PAYMENT_ELIGIBLE.matches(requestCode)) {
            finishOnResultCanceled(resultCode);
        } else if (ActivityRequestCode.LOGGED_OUT_LANDING.matches(requestCode)) {
            finishOnResultCanceled(resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The tip selector gets first chance at Back, for example to close its own UI; only when
        // absent or declining does the activity go back.
        final AbstractTipSelectorFragment tipSelectorFragment = findTipSelectorFragment();
        if (null == tipSelectorFragment || !tipSelectorFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch anywhere refreshes the code fragment, which resets its timer.
        final UserInteractionAwareFragment cameraTimeResetFragment =
                (UserInteractionAwareFragment) getSupportFragmentManager().findFragmentByTag(
                        LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        if (null != cameraTimeResetFragment) {
            cameraTimeResetFragment.refreshList();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving the app via Home resets the tip, so a stale tip is not applied when the user
        // returns.
        super.onUserLeaveHint();
        final AbstractTipSelectorFragment tipSelectorFragment = findTipSelectorFragment();
        if (null != tipSelectorFragment) {
            tipSelectorFragment.resetTip();
        }
    }

    @Override
    protected final void setHomeAsUpEnabled(final boolean isEnabled) {
        // The argument is ignored; Up is always disabled on this screen.
        super.setHomeAsUpEnabled(false);
    }

    @Override
    protected final void onLockStateChanged(final boolean isLocked) {
        // The code fragment is told about lock changes; nothing happens if it is not attached yet.
        final ToggleableFragment toggleFragment =
                (ToggleableFragment) getSupportFragmentManager().findFragmentByTag(
                        LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        if (null != toggleFragment) {
            toggleFragment.onToggled(isLocked);
        }
    }

    private AbstractTipSelectorFragment findTipSelectorFragment() {
        return (AbstractTipSelectorFragment) getSupportFragmentManager().findFragmentByTag(
                LevelUpCodeActivity$TipSelectorFragmentImpl.class.getName());
    }

    /**
     * Finishes the activity when the result code is {@link Activity#RESULT_CANCELED}.
     *
     * @param resultCode the result code of the finished activity.
     */
    private void finishOnResultCanceled(final int resultCode) {
        if (Activity.RESULT_CANCELED == resultCode) {
            finish();
        }
    }
}
