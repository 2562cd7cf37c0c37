package com.meldelia.levelup.core.util;

import android.os.Build;

/**
 * Checks of the platform version the app runs on, for features that older versions lack.
 */
public final class Platform {

    /**
     * @return true on Honeycomb (API 11) or later.
     */
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * @return true on Jelly Bean (API 16) or later.
     */
    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * @return true on Lollipop (API 21) or later.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return true if windows can be marked with
     *         {@link android.view.WindowManager.LayoutParams#FLAG_SECURE} to keep their content out
     *         of screenshots and the recent-apps list (Honeycomb, API 11, or later).
     */
    public static boolean supportsSecureWindow() {
        // This is the same check as isHoneycombOrLater, kept separate so callers name the feature
        // they need. Only this method changes if the feature's minimum level differs.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * @return true if {@link android.animation.LayoutTransition} is available (Honeycomb, API 11,
     *         or later).
     */
    public static boolean supportsLayoutTransitions() {
        // This is the same level as supportsSecureWindow but a separate feature, so each can
        // change on its own.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * @return true if menu items have collapsible action views (Ice Cream Sandwich, API 14, or
     *         later).
     */
    public static boolean supportsCollapsibleActionView() {
        // Collapsible action views and strict SQL share API 14 but stay separate methods for the
        // same reason.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * @return true if {@link android.database.sqlite.SQLiteQueryBuilder#setStrict(boolean)} is
     *         available (Ice Cream Sandwich, API 14, or later).
     */
    public static boolean supportsStrictSql() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Under automatic brightness the brightness setting holds the user's slider position, not the
     * brightness the screen actually has, on every platform version. The screen can then not be
     * known to be bright enough, so its brightness is overridden.
     *
     * @return true if the window brightness should be raised while automatic brightness is on.
     */
    public static boolean shouldOverrideAutoBrightness() {
        // There is no version check, because the setting is unreliable on every version; returning
        // false would stop all brightness overrides.
        return true;
    }

    /**
     * Only static access is allowed.
     */
    private Platform() {
        throw Errors.unsupported(getClass());
    }
}
