/*
 * Screen for claiming the assimilation campaign, shown after the user info is saved. Its claim
 * request runs in a worker with the claiming callback, which toasts any claimed value and finishes
 * the activity; onAssimilated also finishes the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Fragment for claiming the assimilation campaign at the end of
 * registration.
 */
public final class RegistrationFlowActivity$RegisterFlowAssimilationFragment
        extends AbstractAssimilationFragment {

    /**
     * Initialize the fragment.
     */
    public RegistrationFlowActivity$RegisterFlowAssimilationFragment() {
        // Runs on every construction, including when the framework recreates the fragment, and
        // always starts from an empty Bundle.
        saveAllowSkipState(new Bundle());
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_assimilation);
    }

    @Override
    protected final LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest request) {
        return LevelUpWorkerFragment.newInstance(request,
                new RegistrationFlowActivity$RegisterFlowAssimilationCampaignClaimingCallback());
    }

    @Override
    public final void onAssimilated() {
        getActivity().finish();
    }
}
