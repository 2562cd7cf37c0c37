package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.n;
import android.view.View;

/* package */
final class NavigationDrawerToggle extends android.support.v7.a.f {

    final NavigationActivity navigationActivity;

    NavigationDrawerToggle(final NavigationActivity navigationActivity, final Activity activity,
                                  final DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        this.navigationActivity = navigationActivity;
    }

    /**
     * The options menu is rebuilt on open and close so its items can follow the drawer state.
     */
    @Override
    public final void a(final View drawerView) {
        super.a(drawerView);
        navigationActivity.f().f();
        for (n listener : navigationActivity.drawerListeners) {
            listener.a(drawerView);
        }
    }

    @Override
    public final void b(final View drawerView) {
        super.b(drawerView);
        navigationActivity.f().f();
        for (n listener : navigationActivity.drawerListeners) {
            listener.b(drawerView);
        }
    }

    /**
     * Slide and state events pass to the listeners without rebuilding the menu, since they fire
     * many times.
     */
    @Override
    public final void a(final View drawerView, final float slideOffset) {
        super.a(drawerView, slideOffset);
        for (n listener : navigationActivity.drawerListeners) {
            listener.a(drawerView, slideOffset);
        }
    }

    @Override
    public final void b_(final int newState) {
        super.b_(newState);
        for (n listener : navigationActivity.drawerListeners) {
            listener.b_(newState);
        }
    }
}
