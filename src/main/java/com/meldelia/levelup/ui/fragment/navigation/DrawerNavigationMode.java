package com.meldelia.levelup.ui.fragment.navigation;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.activity.NavigationActivity;

/**
 * Class which represents a navigation drawer implementation of the application's navigation menu.
 */
final class DrawerNavigationMode implements NavigationMode {

    /**
     * @param fragment the fragment controlling this mode.
     */
    DrawerNavigationMode(final NavigationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closing on pause means the drawer is shut when the user returns to the activity.
     */
    @Override
    public final void onPause() {
        // Close the navigation drawer when the fragment is no longer in focus.
        if (null != drawerLayout) {
            drawerLayout.closeDrawer(drawer);
        }
    }

    @Override
    public final void onResume() {
        // Do nothing.
    }

    @Override
    public final void setUp() {

        // The host must be a NavigationActivity, which NavigationFragment checks on attach.
        final NavigationActivity activity = (NavigationActivity) fragment.getActivity();

        // Show the up toggle
        ((AppCompatActivity) fragment.getActivity()).getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout) activity.findViewById(ViewIds.levelup_drawer_layout);
        drawer = activity.findViewById(ViewIds.levelup_navigation_drawer);

        // The drawer lists the top-level screens; picking one starts it.
        final ListView list = (ListView) drawer.findViewById(android.R.id.list);
        list.setAdapter(fragment.createAdapter(activity));
        list.setOnItemClickListener(new DrawerNavigationListener(fragment));
    }

    /**
     * The containing DrawerLayout.
     */
    private DrawerLayout drawerLayout;

    /**
     * The drawer.
     */
    private View drawer;

    /**
     * The fragment that controls this navigation mode.
     */
    final NavigationFragment fragment;
}
