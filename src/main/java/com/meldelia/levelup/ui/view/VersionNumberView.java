package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Displays the version name of the application package.
 */
public final class VersionNumberView extends TextView {
    /**
     * @param context the {@code Context} this is inflated in.
     */
    public VersionNumberView(final Context context) {
        super(context);
        showVersion(context);
    }

    /**
     * @param context the {@code Context} this is inflated in.
     * @param attrs any custom XML attributes.
     */
    public VersionNumberView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        showVersion(context);
    }

    /**
     * @param context the {@code Context} this is inflated in.
     * @param attrs any custom XML attributes.
     * @param defStyle the default style attribute.
     */
    public VersionNumberView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        showVersion(context);
    }

    /**
     * For the given context, shows the current version.
     *
     * @param context the current context.
     */
    private void showVersion(final Context context) {
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();

        try {
            // Flag 0 requests only the basic package info. This is enough for versionName, which
            // may be null, in which case the text reads "Version null".
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // If the lookup fails, the text is left at whatever the XML or the super constructor
            // set.
            setText("Version " + packageInfo.versionName);
        } catch (final PackageManager.NameNotFoundException e) {
            // Ignored
        }
    }
}
