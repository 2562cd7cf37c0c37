package com.meldelia.levelup.ui.fragment;

/**
 * Runs on the UI thread once the carrier account request has been prepared.
 */
final class CarrierAccountUpdateRunnable implements Runnable {

    /** Handler we're attached to. */
    final CarrierAccountRequestHandler fragment;

    /**
     * @param c the {@link CarrierAccountRequestHandler} who owns this.
     */
    /* package */CarrierAccountUpdateRunnable(final CarrierAccountRequestHandler c) {
        this.fragment = c;
    }

    @Override
    public void run() {
        // Flag is set before showing content so later visibility checks see the request as
        // processed.
        fragment.fragment.mEvUrlRequestProcessed = true;

        // Content is made visible only if the fragment check passes.
        if (fragment.fragment.isAdded()) {
            fragment.fragment.setContentVisible(true);
        }
    }
}
