/*
 * Shows a loaded loyalty's progress in a view that starts hidden. onViewCreated hides the content
 * and finds the progress view, then onActivityCreated starts a loader under the class-wide
 * LOADER_ID with callbacks that hold this fragment. showLoyalty wraps a loyalty in a
 * LoyaltyProgressModel for that view, and showContent reveals the content.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.progress.LoyaltyProgressModel;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * A fragment displaying rewards progress.
 */
public final class RewardsProgressFragment extends AbstractContentFragment {

    /**
     * The loader ID.
     */
    /* package */static final int LOADER_ID = IdGenerator.nextId();

    /**
     * The progress information view.
     */
    /* package */RewardSelectionListener progressView;

    /**
     * Makes the content visible.
     */
    /* package */void showContent() {
        setContentVisible(true);
    }

    /**
     * Shows the progress of the given loyalty.
     *
     * @param loyalty the loyalty just loaded.
     */
    /* package */void showLoyalty(final Loyalty loyalty) {
        // progressView is null before onViewCreated or when the layout lacks that view; the
        // loyalty is then dropped, not kept for later.
        if (null != progressView) {
            progressView.showProgress(new LoyaltyProgressModel(getActivity(), loyalty));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_rewards_progress, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content stays hidden until showContent is called.
        setContentVisible(false);

        progressView = (RewardSelectionListener) view
                .findViewById(ViewIds.levelup_rewards_progress_view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fixed ID lets initLoader reattach to the same loader after re-creation instead of
        // starting another one.
        getLoaderManager().initLoader(RewardsProgressFragment.LOADER_ID, null,
                new RewardsProgressLoaderCallbacks(this));
    }
}
