package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * The card number form of {@link AssimilationActivity}; without a skip button. A successful claim
 * shows the linked value and closes the screen.
 */
public final class AssimilationActivity$AssimilationFragmentImpl extends AbstractAssimilationFragment {

    /**
     * The worker fragment gets a fresh callback each time the form submits a request.
     */
    @Override
    protected LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest request) {
        // The callback comes from RegistrationFlowActivity, so a claim here is handled the same
        // way as in the registration flow.
        return LevelUpWorkerFragment.newInstance(request,
                new RegistrationFlowActivity$RegisterFlowAssimilationCampaignClaimingCallback());
    }
}
