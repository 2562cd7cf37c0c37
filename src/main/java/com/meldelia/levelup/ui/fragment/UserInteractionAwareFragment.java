package com.meldelia.levelup.ui.fragment;

/**
 * A fragment that its activity tells about every user interaction (see
 * {@link android.app.Activity#onUserInteraction()}), for example to restart an idle timer.
 */
public interface UserInteractionAwareFragment {

    /**
     * Called by the hosting activity whenever the user touches the screen or presses a key.
     */
    void refreshList();
}
