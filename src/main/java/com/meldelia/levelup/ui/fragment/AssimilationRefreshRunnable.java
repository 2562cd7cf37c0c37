package com.meldelia.levelup.ui.fragment;

/**
 * Runnable that triggers the same fragment action as the assimilation fragment's first button.
 */
final class AssimilationRefreshRunnable implements Runnable {

    /** Fragment we're attached to. */
    final AbstractAssimilationFragment fragment;

    /**
     * @param f the {@link AbstractAssimilationFragment} who owns all of the views we're handling.
     */
    private AssimilationRefreshRunnable(final AbstractAssimilationFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractAssimilationFragment} who owns all of the views we're handling.
     * @param unused not used.
     */
    /* package */AssimilationRefreshRunnable(final AbstractAssimilationFragment f, final byte unused) {
        this(f);
    }

    @Override
    public void run() {
        // Performs the same action as the first button click.
        fragment.submit();
    }
}
