package com.meldelia.levelup.ui.fragment.rewards;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedStatusV1.SpendBasedGoal;

import java.util.Comparator;

/**
 * This comparator orders goals according to the amount of spend each requires.
 */
final class SpendBasedGoalComparator implements Comparator<Object> {
    /**
     * The fragment, for context.
     */
    final SpendBasedStatusDetailsFragment fragment;

    SpendBasedGoalComparator(final SpendBasedStatusDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        // Casts throw ClassCastException if anything other than a SpendBasedGoal is sorted with
        // this comparator.
        final SpendBasedGoal lhsGoal = (SpendBasedGoal) lhs;
        final SpendBasedGoal rhsGoal = (SpendBasedGoal) rhs;

        final MonetaryValue lhsAmountSpent = lhsGoal.getRequiredSpendAmount();
        final MonetaryValue rhsAmountSpent = rhsGoal.getRequiredSpendAmount();

        // Goals with no required spend sort before all others, and two such goals compare equal.
        if (lhsAmountSpent == null) {
            return rhsAmountSpent == null ? 0 : -1;
        } else if (rhsAmountSpent == null) {
            // At this point if rhs is null, lhs will not be, so return the
            // reverse of calling it with rhs in the first place.
            return 1;
        }

        // Compares the raw amounts directly instead of subtracting them, so large values cannot
        // overflow the int result.
        if (lhsAmountSpent.getAmount() == rhsAmountSpent.getAmount()) {
            return 0;
        } else if (lhsAmountSpent.getAmount() < rhsAmountSpent.getAmount()) {
            return -1;
        } else {
            return 1;
        }
    }
}
