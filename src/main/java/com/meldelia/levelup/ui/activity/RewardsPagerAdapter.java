package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldelia.levelup.ui.UiResources;

/**
 * Provides access to rewards view pager in the {@link RewardsActivity}
 */
final class RewardsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The application context.
     */
    private final Context appContext;

    /**
     * The array names of the tab fragments.
     */
    final String[] fragmentClasses;

    /**
     * The titles of the rewards tabs.
     */
    final String[] tabTitles;

    /**
     * Public constructor for the pager adapter.
     *
     * @param fragmentManager the fragment manager to use
     * @param context the context whose application context is used
     */
    public RewardsPagerAdapter(final FragmentManager fragmentManager, final Context context) {
        // Both arrays come from resources and must have the same length and order, since one index
        // selects both a title and a fragment.
        super(fragmentManager);

        // The application context is held so the adapter does not keep the activity alive.
        appContext = context.getApplicationContext();
        tabTitles = appContext.getResources().getStringArray(UiResources.rewards_tab_titles);
        fragmentClasses =
                appContext.getResources().getStringArray(UiResources.rewards_fragment_classes);
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        // Throws if the titles array is shorter than the fragment array.
        return tabTitles[position];
    }

    @Override
    public final Fragment getItem(final int position) {
        // Creates a new fragment from its class name each time the pager asks for one.
        return Fragment.instantiate(appContext, fragmentClasses[position]);
    }

    /**
     * The page count follows the fragment class array, not the titles.
     */
    @Override
    public final int getCount() {
        return fragmentClasses.length;
    }
}
