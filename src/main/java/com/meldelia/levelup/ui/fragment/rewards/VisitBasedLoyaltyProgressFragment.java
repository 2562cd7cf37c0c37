package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.data.CreditBalance;
import com.meldelia.levelup.data.Goal;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

/** A fragment for displaying visit-based loyalty progress. */
public final class VisitBasedLoyaltyProgressFragment extends AbstractContentFragment {

    /** The loader ID of the campaign loader. */
    static final int CAMPAIGN_LOADER_ID = IdGenerator.nextId();

    /** The campaign. Set by the {@link #CAMPAIGN_LOADER_ID} loader. */
    CampaignV15 campaign;

    /** The loader ID of the user state loader. */
    static final int USER_STATE_LOADER_ID = IdGenerator.nextId();

    /** The user state. Set by the {@link #USER_STATE_LOADER_ID} loader. */
    UserState userState;

    /** The loader ID of the loyalty loader. */
    static final int LOYALTY_LOADER_ID = IdGenerator.nextId();

    /** The loyalty. Set by the {@link #LOYALTY_LOADER_ID} loader. */
    Loyalty loyalty;

    /**
     * The loader ID the campaign loader callbacks check; the same as {@link #CAMPAIGN_LOADER_ID}.
     */
    static final int campaignLoaderId = CAMPAIGN_LOADER_ID;

    /**
     * The loader ID the user state loader callbacks check; the same as
     * {@link #USER_STATE_LOADER_ID}.
     */
    static final int userStateLoaderId = USER_STATE_LOADER_ID;

    /**
     * The loader ID the loyalty loader callbacks check; the same as {@link #LOYALTY_LOADER_ID}.
     */
    static final int loyaltyLoaderId = LOYALTY_LOADER_ID;

    /** The view to show visit-based loyalty progress. */
    private RewardSelectionCallbacks progressView;

    /**
     * Inflates the progress layout; content stays hidden until all loaders have delivered.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_visit_based_loyalty_progress, container,
                false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content is hidden until refreshContent finds every loaded value present.
        setContentVisible(false);
        progressView = (RewardSelectionCallbacks) view.findViewById(
                R.id.levelup_visit_based_loyalty_progress_view);
        // Loaders may have finished before the view existed, so the content is refreshed once
        // here.
        refreshContent();
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three independent loaders; each callback stores its result and calls refreshContent.
        final LoaderManager manager = getLoaderManager();
        manager.initLoader(CAMPAIGN_LOADER_ID, null, new VisitBasedCampaignLoaderCallbacks(this));
        manager.initLoader(USER_STATE_LOADER_ID, null,
                new VisitBasedUserStateLoaderCallbacks(this));
        manager.initLoader(LOYALTY_LOADER_ID, null,
                new VisitBasedLoyaltyLoaderCallbacks(this));
    }

    /** Refresh the content in the view, if the loaded data is available. */
    final void refreshContent() {
        // Runs after every load, but only fills the view once campaign, user state, loyalty and
        // view are all non-null.
        if (null != userState && null != campaign && null != progressView && null != loyalty) {
            progressView.onGoalSelected(new Goal(userState, campaign));
            progressView.onRewardSelected(new CreditBalance(getActivity(), loyalty));
            setContentVisible(true);
        }
    }

    /**
     * @param loadedCampaign the campaign just loaded.
     */
    final void setCampaign(final CampaignV15 loadedCampaign) {
        campaign = loadedCampaign;
    }

    /**
     * @param loadedUserState the user state just loaded.
     */
    final void setUserState(final UserState loadedUserState) {
        userState = loadedUserState;
    }

    /**
     * @param loadedLoyalty the loyalty just loaded.
     */
    final void setLoyalty(final Loyalty loadedLoyalty) {
        loyalty = loadedLoyalty;
    }

    /** Called when the campaign has been loaded; refreshes the content. */
    final void updateViews() {
        refreshContent();
    }

    /** Called when the user state has been loaded; refreshes the content. */
    final void onUserStateLoaded() {
        refreshContent();
    }

    /** Called when the loyalty has been loaded; refreshes the content. */
    final void onLoyaltyLoaded() {
        refreshContent();
    }
}
