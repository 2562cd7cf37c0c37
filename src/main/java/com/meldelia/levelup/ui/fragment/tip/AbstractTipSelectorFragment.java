package com.meldelia.levelup.ui.fragment.tip;

import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.util.Features;
import com.meldelia.levelup.data.tip.TipPreferences;

/**
 * Base class for tip selector fragments.
 */
@Deprecated
public abstract class AbstractTipSelectorFragment extends Fragment {

    /**
     * Applies the default tip, a zero percentage tip, when tips are enabled.
     */
    protected void applyDefaultTip() {
        final Tip<PercentageTip> defaultTip = new PercentageTip(0);
        // The tip is applied only when tips are enabled. The zero-percent tip object is created
        // either way.
        if (Features.tipsEnabled) {
            TipPreferences.applyTip(getActivity(), defaultTip);
        }
        defaultTip.getValue();
    }

    /**
     * @return whether the implementation handled this. If it handles it and
     *         returns true, then no more action is taken for this back press.
     */
    public boolean handleBackPress() {
        return false;
    }

    /**
     * Resets the tip selector. By default this applies the default tip through
     * {@link #applyDefaultTip()}.
     */
    public void resetTip() {
        applyDefaultTip();
    }
}
