package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractReceiptFragment;

/**
 * The receipt fragment of {@link ReceiptActivity}, which adds it with the order's UUID and
 * whether the order's interstitial must be shown.
 */
public final class ReceiptActivity$ReceiptFragment extends AbstractReceiptFragment {
    // Loading and showing the receipt live in AbstractReceiptFragment.
}
