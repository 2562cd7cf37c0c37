package com.meldelia.levelup.ui.fragment.interstitial;

import android.view.View;

/**
 * Click listener for the buttons in {@link ShareInterstitialFragment}.
 */
final class ShareClickListener implements View.OnClickListener {
    /**
     * @param fragment {@link ShareInterstitialFragment} instance that owns this click listener.
     */
    ShareClickListener(final ShareInterstitialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Each dialog button id maps to one fragment action; clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case android.R.id.button1:
                fragment.shareByEmail();
                break;
            case android.R.id.button2:
                fragment.shareOnFacebook();
                break;
            case android.R.id.button3:
                fragment.shareOnTwitter();
                break;
        }
    }

    /**
     * {@link ShareInterstitialFragment} instance that owns this click listener.
     */
    final ShareInterstitialFragment fragment;
}
