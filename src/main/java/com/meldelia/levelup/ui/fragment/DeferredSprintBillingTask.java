/*
 * Runs a deferred carrier-account fetch: it clears the fragment's mScheduledPoll flag, then calls
 * fetchCarrierAccount with the stage held in mCurrentStage when the task runs, not when it was
 * built.
 */
package com.meldelia.levelup.ui.fragment;

final class DeferredSprintBillingTask implements Runnable {
    final AbstractAddSprintBillingFragment fragment;

    DeferredSprintBillingTask(AbstractAddSprintBillingFragment abstractAddSprintBillingFragment) {
        this.fragment = abstractAddSprintBillingFragment;
    }

    @Override
    public final void run() {
        this.fragment.mScheduledPoll = false;
        this.fragment.fetchCarrierAccount(this.fragment.mCurrentStage);
    }
}
