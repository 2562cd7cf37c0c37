package com.meldelia.levelup.ui.fragment;

/**
 * Refreshes the lock indicators, but only while the fragment is resumed.
 */
final class LockRunnable implements Runnable {
    final AbstractLockFragment fragment;

    LockRunnable(AbstractLockFragment abstractLockFragment) {
        this.fragment = abstractLockFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isResumed()) {
            this.fragment.updateIndicators();
        }
    }
}
