package com.meldelia.levelup.core.ui.view;

/**
 * Listener that a {@link LevelUpCodeView} tells about the state of the code it shows.
 */
public interface CodeListener {

    /**
     * Called when the code view starts or stops generating the code it is about to show.
     *
     * @param isLoading true while the code image is being generated, false once it is shown.
     */
    void onStateChanged(boolean isLoading);
}
