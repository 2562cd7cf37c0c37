/*
 * Chooses the not-payment-eligible activity list for the NavigationFragment menu while reusing the
 * payment-eligible icons and labels.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import com.meldelia.levelup.ui.UiResources;

/**
 * A NavigationFragment instance which uses the
 * {@link UiResources#navigation_not_payment_eligible_activity_names} resources file.
 */
public final class NotPaymentEligibleNavigationFragment extends NavigationFragment {

    @Override
    protected final int getActivityNamesRes() {
        return UiResources.navigation_not_payment_eligible_activity_names;
    }

    /**
     * The shared icon and label arrays must have as many entries as the not-payment-eligible names
     * array.
     */
    @Override
    protected final int getIconsRes() {
        return UiResources.navigation_payment_eligible_activity_icons;
    }

    @Override
    protected final int getLabelsRes() {
        return UiResources.navigation_payment_eligible_activity_labels;
    }
}
