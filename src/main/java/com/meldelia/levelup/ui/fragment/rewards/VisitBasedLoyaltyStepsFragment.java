package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;

/**
 * A steps fragment shown when the campaign being managed is a visit based loyalty campaign. Shows
 * the static "how it works" information for all visit based loyalty campaigns.
 */
public final class VisitBasedLoyaltyStepsFragment extends AbstractContentFragment {

    /**
     * Static content only: no loaders or data binding.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_visit_based_loyalty_steps, container,
                false);
    }
}
