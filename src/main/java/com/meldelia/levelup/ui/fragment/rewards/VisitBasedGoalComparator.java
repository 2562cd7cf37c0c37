/*
 * Orders visit-based goals by how many visits each requires, so a sort puts the smallest
 * requirement first.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import com.meldelia.levelup.core.model.campaign.RawVisitBasedStatusV1.VisitBasedGoal;

import java.util.Comparator;

/**
 * This comparator orders goals according to how many visits they're worth.
 */
final class VisitBasedGoalComparator implements Comparator<Object> {
    /**
     * The fragment, for context.
     */
    final VisitBasedStatusDetailsFragment fragment;

    VisitBasedGoalComparator(final VisitBasedStatusDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        // Both arguments must be VisitBasedGoal instances; anything else throws
        // ClassCastException.
        final VisitBasedGoal lhsGoal = (VisitBasedGoal) lhs;
        final VisitBasedGoal rhsGoal = (VisitBasedGoal) rhs;

        final long lhsRequiredVisitCount = lhsGoal.getRequiredVisitCount();
        final long rhsRequiredVisitCount = rhsGoal.getRequiredVisitCount();

        // Explicit comparisons avoid narrowing a long difference to int, which could flip the
        // sign. For example, goals needing 5 and 10 visits return -1, so the 5-visit goal sorts
        // first, and equal counts return 0.
        if (lhsRequiredVisitCount == rhsRequiredVisitCount) {
            return 0;
        } else if (lhsRequiredVisitCount < rhsRequiredVisitCount) {
            return -1;
        } else {
            return 1;
        }
    }
}
