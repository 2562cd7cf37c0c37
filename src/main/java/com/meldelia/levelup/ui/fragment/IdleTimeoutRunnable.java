package com.meldelia.levelup.ui.fragment;

/**
 * A runnable for idleTimeout.
 */
final class IdleTimeoutRunnable implements Runnable {

    /**
     * The fragment we're attached to.
     */
    final AbstractIdleTimeoutFragment fragment;

    /**
     * @param aitf the {@link AbstractIdleTimeoutFragment} who owns this.
     */
    /* package */IdleTimeoutRunnable(final AbstractIdleTimeoutFragment aitf) {
        this.fragment = aitf;
    }

    @Override
    public void run() {
        // A timeout firing after pause is ignored.
        if (fragment.resumed) {
            fragment.onIdleTimeout();
        }
    }
}
