package com.meldelia.levelup.ui.fragment;

import android.view.WindowManager;

/**
 * An {@link AbstractIdleTimeoutFragment} implementation that sets a Window's {@link
 * android.view.WindowManager.LayoutParams#FLAG_KEEP_SCREEN_ON} flag when started and clears it when
 * the timeout has been reached.
 */
public final class AbstractLevelUpCodeFragment$KeepScreenOnFragment extends AbstractIdleTimeoutFragment {

    @Override
    public final void onResume() {
        super.onResume();

        // The flag is set on every resume, and it is cleared only when the idle timeout fires.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onIdleTimeout() {
        // Clearing the flag lets the screen sleep; the window keeps any brightness change.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
