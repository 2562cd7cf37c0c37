/*
 * Click handler bound to one interstitial: a click launches that interstitial through the receipt
 * fragment, then clears the fragment's current interstitial by setting it to null.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.core.model.Interstitial;

final class InterstitialClickListener implements View.OnClickListener {
    final AbstractReceiptFragment fragment;
    final Interstitial interstitial;

    InterstitialClickListener(AbstractReceiptFragment abstractReceiptFragment, Interstitial interstitial) {
        this.fragment = abstractReceiptFragment;
        this.interstitial = interstitial;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.launchInterstitial(this.interstitial);
        this.fragment.setInterstitial((Interstitial) null);
    }
}
