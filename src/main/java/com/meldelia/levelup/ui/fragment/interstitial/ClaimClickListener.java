package com.meldelia.levelup.ui.fragment.interstitial;

import android.view.View;

/**
 * Listener for the claim button of a {@link ClaimInterstitialFragment}.
 */
final class ClaimClickListener implements View.OnClickListener {

    /**
     * The fragment whose button this listener handles.
     */
    final ClaimInterstitialFragment fragment;

    /**
     * @param claimFragment the fragment whose button this listener handles.
     */
    ClaimClickListener(final ClaimInterstitialFragment claimFragment) {
        fragment = claimFragment;
    }

    @Override
    public void onClick(final View view) {
        // claimCode is set in the fragment's onCreate, which runs before its view exists, so it is
        // already set when any click arrives.
        new ClaimInterstitialTask(fragment, fragment.claimCode).execute();
    }
}
