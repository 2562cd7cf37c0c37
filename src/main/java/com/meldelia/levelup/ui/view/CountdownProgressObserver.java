package com.meldelia.levelup.ui.view;

/**
 * Observe changes to a {@code CountdownProgressView}.
 */
public interface CountdownProgressObserver {

    /**
     * Inform the observer of a change to the underlying view.
     *
     * @param countdownProgressView the underlying view.
     */
    void onTick(CountdownProgressView countdownProgressView);
}
