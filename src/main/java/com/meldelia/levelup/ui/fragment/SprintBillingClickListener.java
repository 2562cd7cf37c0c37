package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Click listener for the "Add Billing" button of {@link AbstractAddSprintBillingFragment}.
 */
/* package */final class SprintBillingClickListener implements View.OnClickListener {
    /**
     * The fragment to which this click listener belongs.
     */
    /* package */final AbstractAddSprintBillingFragment mFragment;

    /**
     * Instantiates a new sprint billing click listener.
     * 
     * @param fragment the fragment that contains the view
     */
    /* package */SprintBillingClickListener(final AbstractAddSprintBillingFragment fragment) {
        mFragment = fragment;
    }

    /**
     * A click that arrives before the carrier account callback is set is dropped, so pressing the
     * button early does nothing and must be pressed again.
     */
    @Override
    public final void onClick(final View clickedView) {
        // Only submit once the carrier account callback is available
        if (null != mFragment.mCarrierAccountCallback) {
            mFragment.submitPutRequest();
        }
    }
}
