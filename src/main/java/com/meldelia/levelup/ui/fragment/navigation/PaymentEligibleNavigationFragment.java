/*
 * Supplies the payment-eligible names, icons and labels arrays that NavigationFragment reads to
 * build its menu and to find the current activity.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import com.meldelia.levelup.ui.UiResources;

/**
 * A NavigationFragment instance which uses the
 * {@link UiResources#navigation_payment_eligible_activity_names} resources file.
 */
public final class PaymentEligibleNavigationFragment extends NavigationFragment {

    /**
     * Each entry must be a fully qualified activity class name, and the current activity's name
     * must appear here or getCurrentActivityIndex throws an AssertionError.
     */
    @Override
    protected final int getActivityNamesRes() {
        return UiResources.navigation_payment_eligible_activity_names;
    }

    @Override
    protected final int getIconsRes() {
        return UiResources.navigation_payment_eligible_activity_icons;
    }

    @Override
    protected final int getLabelsRes() {
        return UiResources.navigation_payment_eligible_activity_labels;
    }
}
