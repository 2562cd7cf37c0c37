package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;

import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Listener for the action bar.
 */
final class ActionBarNavigationListener implements ActionBar.OnNavigationListener {

    /**
     * Positions index the names array, which must match the adapter order.
     */
    @Override
    public final boolean onNavigationItemSelected(final int position, final long itemId) {
        final Context context = mode.fragment.getActivity();
        final String[] iconResourceIds =
                context.getResources().getStringArray(
                    mode.fragment.getActivityNamesRes());

        // Start the appropriate activity if necessary.
        final String activityName = iconResourceIds[position];

        final boolean handled;

        // Picking the current activity starts nothing and returns false.
        if (!context.getClass().getName().equals(activityName)) {

            final Intent intent = IntentFactory.createFromClassName(context, activityName);
            context.startActivity(intent);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Constructor.
     *
     * @param mode {@link ActionBarNavigationMode} instance that owns this listener.
     */
    ActionBarNavigationListener(final ActionBarNavigationMode mode) {
        this.mode = mode;
    }

    /**
     * @param mode {@link ActionBarNavigationMode} instance that owns this listener.
     */
    final ActionBarNavigationMode mode;
}
