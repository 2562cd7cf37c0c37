package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Listener for the list of top-level screens in the navigation drawer: picking a screen other
 * than the current one starts it (the drawer closes when the current screen pauses).
 */
final class DrawerNavigationListener implements AdapterView.OnItemClickListener {

    /**
     * The fragment whose navigation arrays the list shows.
     */
    final NavigationFragment fragment;

    /**
     * @param fragment the fragment whose navigation arrays the list shows.
     */
    DrawerNavigationListener(final NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        final Context context = fragment.getActivity();
        // The list's positions must match this string array of activity class names, entry for
        // entry.
        final String activityName =
                context.getResources().getStringArray(fragment.getActivityNamesRes())[position];

        // The names must be fully qualified class names; a match with the current activity's class
        // means the current screen was picked, so nothing starts.
        if (!context.getClass().getName().equals(activityName)) {
            context.startActivity(IntentFactory.createFromClassName(context, activityName));
        }
    }
}
