package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StyleIds;

/**
 * {@link android.support.v7.app.ActionBarDrawerToggle.Delegate} which uses the {@link StyleIds#homeAsUpIndicator} of a
 * {@link com.meldelia.levelup.ui.activity.NavigationActivity}.
 */
@SuppressWarnings("JavaDoc")
final class HomeAsUpIndicatorDelegate implements android.support.v7.app.ActionBarDrawerToggle.Delegate {
    /**
     * The attributes to use when trying to find the {@link StyleIds#homeAsUpIndicator}. These
     * will not change, so avoid re-instantiating them.
     */
    private final int[] homeAsUpAttributes = new int[] { StyleIds.homeAsUpIndicator };

    /**
     * The activity that contains the up indicator.
     */
    final NavigationActivity activity;

    /**
     * @param indActivity the {@link com.meldelia.levelup.ui.activity.NavigationActivity} where the up indicator will appear
     */
    private HomeAsUpIndicatorDelegate(@NonNull final NavigationActivity indActivity) {
        // Holds the activity strongly, so this delegate must not outlive the activity it serves.
        this.activity = indActivity;
    }

    /**
     * See {@link com.meldelia.levelup.ui.activity.HomeAsUpIndicatorDelegate#HomeAsUpIndicatorDelegate(NavigationActivity)}.
     *
     * @param indActivity the activity where the up indicator will appear
     * @param __prevent_instantiation unused
     */
    HomeAsUpIndicatorDelegate(@NonNull final NavigationActivity indActivity,
            @SuppressWarnings("unused") final byte __prevent_instantiation) {
        // Forwards to the private constructor; the byte argument is ignored and only changes the
        // signature callers must use.
        this(indActivity);
    }

    @Override
    public void setActionBarUpIndicator(final Drawable drawable, final int contentDescRes) {
        // The action bar is required here; nonNull is applied before both the drawable and the
        // description are set on it.
        final android.support.v7.app.ActionBar actionBar = FormatUtils.checkNotNull(activity.getDelegate().getSupportActionBar());
        actionBar.setHomeAsUpIndicator(drawable);
        actionBar.setHomeActionContentDescription(contentDescRes);
    }

    @Override
    public void setActionBarDescription(final int contentDescRes) {
        FormatUtils.checkNotNull(activity.getDelegate().getSupportActionBar()).setHomeActionContentDescription(contentDescRes);
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Resolves the indicator from the activity's current theme on every call rather than
        // caching it.
        final Resources resources = activity.getResources();
        final TypedArray upDrawable =
                activity.obtainStyledAttributes(homeAsUpAttributes);

        // If the theme does not define the attribute, getResourceId returns the default 0, which
        // getDrawable cannot resolve.
        final int resourceId = upDrawable.getResourceId(0, 0);
        // The TypedArray is recycled before the drawable is loaded; resourceId is already copied
        // out, so the order is fine.
        upDrawable.recycle();
        return resources.getDrawable(resourceId);
    }

    @Override
    public Context getActionBarThemedContext() {
        // Returns the base context, not the activity itself.
        return activity.getBaseContext();
    }

    @Override
    public boolean isNavigationVisible() {
        // Always reports false.
        return false;
    }
}
