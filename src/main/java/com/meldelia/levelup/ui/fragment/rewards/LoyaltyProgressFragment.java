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
 * A fragment displaying loyalty progress.
 */
public final class LoyaltyProgressFragment extends AbstractContentFragment {

    /**
     * The loader ID.
     */
    /* package */static final int LOADER_ID = IdGenerator.nextId();

    /**
     * The merchant loyalty object.
     */
    /* package */Loyalty loyalty;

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
     * Shows the progress from the previous loyalty to the given one and remembers it.
     *
     * @param newLoyalty the loyalty just loaded.
     */
    /* package */void updateLoyalty(final Loyalty newLoyalty) {
        // The model is built from the new and the previous loyalty; on the first load the previous
        // one is still null.
        final LoyaltyProgressModel progress = new LoyaltyProgressModel(getActivity(), newLoyalty, loyalty);
        // Loads can finish before the view exists or after it is gone, so the progress view is
        // only updated when present.
        if (null != progressView) {
            progressView.showProgress(progress);
        }
        // Remembered after showing, so the next update compares against this loyalty.
        loyalty = newLoyalty;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_loyalty_progress, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content stays hidden until showContent is called by the loader callbacks.
        setContentVisible(false);
        progressView = (RewardSelectionListener) view
                .findViewById(ViewIds.levelup_loyalty_progress_view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fixed static loader ID lets the loader manager reconnect to the same loader after
        // re-creation instead of starting another.
        getLoaderManager().initLoader(LoyaltyProgressFragment.LOADER_ID, null, new LoyaltyProgressCallbacks(this));
    }
}
