/*
 * Extends the support drawer toggle so that every drawer event first gets the toggle's own
 * handling and is then passed on to each listener in the owning NavigationActivity's
 * drawerListeners list. Opening and closing also rebuild the options menu through the activity's
 * delegate, while slide and state changes are only passed on. The list is read at each event, so
 * listeners added or removed through the activity apply from the next event. NavigationActivity
 * creates one in setUpNavigationDrawer and registers it on the drawer layout.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

import android.view.View;

/* package */
final class NavigationDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    /**
     * The open/close drawer content descriptions; ProGuard removed these constant arguments.
     */
    private static final int OPEN_RES =
            com.meldelia.levelup.ui.StringIds.levelup_navigation_drawer_open;
    private static final int CLOSE_RES =
            com.meldelia.levelup.ui.StringIds.levelup_navigation_drawer_close;

    final NavigationActivity navigationActivity;

    /**
     * The same activity comes in twice: as the plain Activity the superclass needs, and typed as
     * NavigationActivity so the package-private listener list and delegate can be reached.
     */
    NavigationDrawerToggle(final NavigationActivity navigationActivity, final Activity activity,
                                  final DrawerLayout drawerLayout) {
        super(activity, drawerLayout, OPEN_RES, CLOSE_RES);
        this.navigationActivity = navigationActivity;
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
        // The superclass runs first, so the toggle's indicator state is updated before any
        // listener sees the event.
        super.onDrawerOpened(drawerView);
        // Invalidating makes the options menu be recreated, so items can change to match the open
        // drawer.
        navigationActivity.getDelegate().invalidateOptionsMenu();
        for (DrawerLayout.DrawerListener listener : navigationActivity.drawerListeners) {
            listener.onDrawerOpened(drawerView);
        }
    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        super.onDrawerClosed(drawerView);
        navigationActivity.getDelegate().invalidateOptionsMenu();
        for (DrawerLayout.DrawerListener listener : navigationActivity.drawerListeners) {
            listener.onDrawerClosed(drawerView);
        }
    }

    /**
     * Slides fire often while dragging and leave the menu alone; they are only handed on with the
     * same offset.
     */
    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        for (DrawerLayout.DrawerListener listener : navigationActivity.drawerListeners) {
            listener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {
        super.onDrawerStateChanged(newState);
        for (DrawerLayout.DrawerListener listener : navigationActivity.drawerListeners) {
            listener.onDrawerStateChanged(newState);
        }
    }
}
