package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meldelia.levelup.ui.activity.BaseActivity;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.StyleIds;
import com.meldelia.levelup.ui.Styleables;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.AppOpenBroadcastReceiver;
import com.meldelia.levelup.ui.util.AppOpenReceiverManager;

import java.util.ArrayList;
import java.util.List;

/** An abstract activity that supports several navigation modes, including a navigation drawer, and custom fonts. <p> Note: the navigation mode must not be changed after {@link NavigationActivity#setContentView(int)}, {@link NavigationActivity#setContentView(View)}, or {@link NavigationActivity#setContentView(View, android.view.ViewGroup.LayoutParams)} has been called; an {@link IllegalStateException} is thrown in that case, to prevent accidentally modifying an already constructed content view. </p> */

public abstract class NavigationActivity extends BaseActivity
        implements android.support.v7.app.ActionBarDrawerToggle.DelegateProvider {
    /**
     * A key to use in a bundle to grab the navigation mode.
     */
    private static final String navigationModeKey = ClassKeyFactory
            .getStateKey(NavigationActivity.class, "mNavigationMode");

    /**
     * The navigation mode; 3 is the navigation drawer mode.
     */
    /* package */int navigationMode;

    /**
     * whether the content view has been set.
     */
    /* package */boolean contentViewSet;

    /**
     * The drawer toggle, used to perform operations of opening and closing drawers.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * The delegate used by this activity to manipulate the up icon when drawers are present.
     */
    private HomeAsUpIndicatorDelegate navigationDelegate;

    /**
     * Registers the receiver that answers whether the app is open.
     */
    private AppOpenReceiverManager appOpenReceiver;

    /**
     * The custom font path, empty if none.
     */
    private String fontName;

    /**
     * An empty font string means no custom font.
     */
    private boolean hasCustomFont() {
        return !TextUtils.isEmpty(fontName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void attachBaseContext(final Context newBase) {
        // The font name must be read here, before the base context is attached, because it decides
        // whether to wrap the context.
        fontName = newBase.getString(StringIds.levelup_font);

        if (hasCustomFont()) {
            super.attachBaseContext(FormatUtils.checkNotNull(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase)));
        } else {
            super.attachBaseContext(FormatUtils.checkNotNull(newBase));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Must come before super.onCreate, since window features cannot be requested after the
        // window is set up.
        this.supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);

        if (hasCustomFont()) {
            final String fontName = this.fontName;
            // Only a non-empty font path is marked as set (setDefaultFontPath checks it).
            uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(
                    new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder()
                            .setDefaultFontPath(fontName).build());
        }

        int navigationMode;

        // A saved mode wins over the theme, so the mode survives recreation; 0 is the default when
        // neither gives one.
        if (savedInstanceState != null) {
            navigationMode = savedInstanceState.getInt(navigationModeKey, 0);
        } else {
            final TypedArray attrs =
                    this.obtainStyledAttributes(Styleables.LevelUpActivity);
            try {
                navigationMode =
                        attrs.getInt(Styleables.LevelUpActivity_levelup_navigationMode, 0);
            } finally {
                // Recycled in finally so the typed array is returned even if reading fails.
                attrs.recycle();
            }
        }

        // The mode cannot change once a content view exists, because the layout was already built
        // for the old mode.
        if (this.contentViewSet) {
            throw new IllegalStateException("setNavigationMode() must not be called after "
                    + "setContentView().");
        }

        this.navigationMode = navigationMode;

        final android.support.v7.app.ActionBar actionBar = this.getDelegate().getSupportActionBar();

        if (actionBar != null) {
            switch (navigationMode) {
                case 0:
                // Modes 0 and 3 share standard action bar navigation; mode 3 adds the drawer
                // through setContentView.
                case 3:
                    // The drawer mode uses the standard action bar navigation.
                    actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
                    break;
                case 1:
                    actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_LIST);
                    break;
                case 2:
                    actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);
                    break;
                default:
                    // Any mode outside 0 to 3 stops creation at once.
                    throw new AssertionError(FormatUtils.format(
                            "Unknown navigation mode %d", navigationMode));
            }
        }

        this.setHomeAsUpEnabled(true);

        // The receiver is only registered in onResume, so it is active only while the activity is
        // in front.
        this.appOpenReceiver = new AppOpenReceiverManager(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // Syncs the drawer toggle after the state was restored, so the indicator matches an open
        // or closed drawer.
        super.onPostCreate(savedInstanceState);

        if (this.drawerToggle != null) {
            this.drawerToggle.syncState();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        final AppOpenReceiverManager manager = FormatUtils.checkNotNull(this.appOpenReceiver);
        if (manager.receiver == null) {
            manager.receiver = new AppOpenBroadcastReceiver((byte) 0);
        }
        // Only senders holding the package's CHECK_IS_APP_OPEN permission can reach this receiver.
        manager.context.registerReceiver(manager.receiver, manager.intentFilter,
                manager.context.getPackageName() + ".permission.CHECK_IS_APP_OPEN", null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        final AppOpenReceiverManager manager = FormatUtils.checkNotNull(this.appOpenReceiver);
        // Cleared after unregistering so a second pause does not unregister twice, and the next
        // resume makes a new receiver.
        if (manager.receiver != null) {
            manager.context.unregisterReceiver(manager.receiver);
            manager.receiver = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.drawerToggle != null) {
            this.drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate restores the same mode instead of reading it from the theme
        // again.
        outState.putInt(navigationModeKey, navigationMode);
    }

    /**
     * Checks whether the toggle recognizes the item selected, and does if so.
     *
     * @param menuItem the item that was selected
     * @return true if this menuItem was recognized, else false
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (this.drawerToggle != null) {
            // Home toggles the drawer only when the drawer toggle is enabled; otherwise the super
            // class handles the item.
            if (this.drawerToggle.onOptionsItemSelected(menuItem)) {
                // we recognized the selection, and navigated.
                return true;
            }
        } else if (android.R.id.home == menuItem.getItemId()) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(final int layoutResID) {
        // Set first so that a mode change afterwards fails in onCreate's check.
        this.contentViewSet = true;

        // Mode 3 puts the given layout inside the drawer's content container and installs the
        // drawer as the real content view.
        if (3 == this.navigationMode) {
            final ViewGroup drawerLayout = this.inflateDrawerLayout();
            final ViewGroup contentContainer = this.findContentContainer(drawerLayout);
            this.getLayoutInflater().inflate(layoutResID, contentContainer);
            super.setContentView(drawerLayout);
            this.setUpNavigationDrawer();
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(final View view) {
        this.contentViewSet = true;

        if (3 == this.navigationMode) {
            final ViewGroup drawerLayout = this.inflateDrawerLayout();
            this.findContentContainer(drawerLayout).addView(view);
            super.setContentView(drawerLayout);
            this.setUpNavigationDrawer();
        } else {
            super.setContentView(view);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(final View view, final android.view.ViewGroup.LayoutParams params) {
        this.contentViewSet = true;

        // The layout params apply to the drawer layout, not to the given view, which is added with
        // default params.
        if (3 == this.navigationMode) {
            final ViewGroup drawerLayout = this.inflateDrawerLayout();
            this.findContentContainer(drawerLayout).addView(view);
            super.setContentView(drawerLayout, params);
            this.setUpNavigationDrawer();
        } else {
            super.setContentView(view, params);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final android.support.v7.app.ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return this.navigationDelegate;
    }

    /**
     * Gets the {@link android.support.v4.app.Fragment} manager associated with this {@link android.app.Activity}.
     *
     * @return The {@link android.support.v4.app.Fragment} manager for this {@link android.app.Activity}, not null.
     */
    @Override
    public final android.support.v4.app.FragmentManager getSupportFragmentManager() {
        // Guarantees callers a non-null fragment manager; throws otherwise.
        return FormatUtils.checkNotNull(super.getSupportFragmentManager());
    }

    /**
     * Returns the context of the single, global Application object of the current process.
     *
     * @return the application context, not null.
     */
    @Override
    public Context getApplicationContext() {
        return FormatUtils.checkNotNull(super.getApplicationContext());
    }

    /**
     * Set the visibility of the up button in the action bar, and apply the action bar font.
     *
     * @param showHomeAsUp true to show the user that selecting home will return one level up
     *                     rather than to the top level of the app.
     */
    protected void setHomeAsUpEnabled(final boolean showHomeAsUp) {
        // The up button is left alone in drawer mode.
        if (3 != this.navigationMode) {
            final android.support.v7.app.ActionBar actionBar = this.getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        }

        final String fontPath = getString(StringIds.levelup_font_actionbar);

        if (!TextUtils.isEmpty(fontPath)) {
            final Toolbar toolbar = (Toolbar) findViewById(ViewIds.action_bar);

            if (toolbar != null) {
                // The font is applied to every direct TextView child of the toolbar, such as the
                // title; deeper views are not changed.
                for (int index = 0; index < toolbar.getChildCount(); index++) {
                    final View view = toolbar.getChildAt(index);
                    if (view instanceof TextView) {
                        uk.co.chrisjenx.calligraphy.CalligraphyUtils.applyFontToTextView(this, (TextView) view, fontPath);
                    }
                }
            }
        }
    }

    /**
     * Used to listen to drawer events.
     */
    final List<DrawerLayout.DrawerListener> drawerListeners = new ArrayList<DrawerLayout.DrawerListener>();

    /**
     * Adds a {@link DrawerLayout.DrawerListener} to this {@link NavigationActivity}.
     *
     * @param listener the listener to add, not null.
     */
    public final void addDrawerListener(final DrawerLayout.DrawerListener listener) {
        // The same listener added twice is called twice per event.
        this.drawerListeners.add(listener);
    }

    /**
     * Removes a {@link DrawerLayout.DrawerListener} from this {@link NavigationActivity}.
     *
     * @param listener the listener to remove.
     */
    public final void removeDrawerListener(final DrawerLayout.DrawerListener listener) {
        this.drawerListeners.remove(listener);
    }

    /**
     * Finds the drawer content container, or throws an assertion error if it could not be found in the layout. If the current mode is anything but the drawer mode an illegal state is thrown.
     *
     * @param parent the parent to find the container from.
     * @return the content container
     * @throws java.lang.IllegalStateException if current mode is anything but the drawer mode.
     * @throws AssertionError                            if the container could not be found.
     */
    private ViewGroup findContentContainer(final ViewGroup parent) {
        // Only drawer mode has a content container; this guards calls from other modes.
        if (3 != navigationMode) {
            throw new IllegalStateException("Drawer navigation mode is required to find the "
                    + "content container.");
        }

        // Find the container
        final ViewGroup contentContainer =
                (ViewGroup) parent.findViewById(ViewIds.levelup_drawer_content);

        if (contentContainer == null) {
            throw new AssertionError("Could not find view with ID "
                    + "R.id.levelup_drawer_content in layout");
        }

        return contentContainer;
    }

    /**
     * Grabs the drawable resource that is the drawer shadow from that resource's theme.
     *
     * @return resource ID of the drawer shadow to use, or 0 if no drawer shadow will be used.
     */
    private int getNavigationDrawerShadow() {
        final TypedArray a =
                this.obtainStyledAttributes(new int[] { StyleIds.levelup_navigationDrawerShadow });
        try {
            // 0 means the theme sets no shadow.
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Inflates the drawer layout and returns it.
     *
     * @return the inflated view.
     */
    private ViewGroup inflateDrawerLayout() {
        final ViewGroup drawerLayout =
                (ViewGroup) this.getLayoutInflater().inflate(LayoutIds.levelup_navigation_drawer,
                        null);
        return FormatUtils.checkNotNull(drawerLayout);
    }

    /**
     * Does the actual setup of the {@link android.support.v4.widget.DrawerLayout}.
     */
    private void setUpNavigationDrawer() {
        // The delegate is only created in drawer mode, so getDrawerToggleDelegate() returns null
        // in the other modes.
        this.navigationDelegate = new HomeAsUpIndicatorDelegate(this, (byte) 0);

        // Add a drawer shadow, if present.
        final DrawerLayout drawerLayout =
                (DrawerLayout) this.findViewById(ViewIds.levelup_drawer_layout);

        // The drawer layout is found through the activity, so it must be called after
        // super.setContentView.
        if (drawerLayout == null) {
            throw new AssertionError("Could not find DrawerLayout with ID "
                    + "R.id.levelup_drawer_layout");
        }

        final int drawableId = this.getNavigationDrawerShadow();

        if (drawableId != 0) {
            drawerLayout.setDrawerShadow(drawableId, Gravity.START);
        }

        // Set up our drawer toggle.
        this.drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout);

        // Set the drawer to call this listener.
        drawerLayout.addDrawerListener(drawerToggle);
    }

}
