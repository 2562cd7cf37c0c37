package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.fragment.AbstractClaimFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * The headless fragment of {@link ClaimActivity} that claims the latest scan; the outcome goes to
 * {@link ClaimActivity$ClaimCallback}.
 */
public final class ClaimActivity$ClaimFragment extends AbstractClaimFragment {

    @Override
    public LevelUpWorkerFragment<Claim> createWorkerFragment(final AbstractRequest request,
            final Scan scan) {
        // The callback casts its activity to ClaimActivity, so this fragment must only be added to
        // that activity.
        return LevelUpWorkerFragment.newInstance(request, new ClaimActivity$ClaimCallback());
    }
}
