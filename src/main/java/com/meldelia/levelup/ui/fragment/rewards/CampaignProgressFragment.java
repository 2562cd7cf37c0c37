package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedStatusV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedStatusV1;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Base fragment that starts a loader for each campaign configured in the
 * {@link UiResources#levelup_rewards_campaign_ids} array, picking the loader by the campaign's
 * representation, and hands the loaded campaign details to the subclass.
 */
public abstract class CampaignProgressFragment extends AbstractContentFragment {

    /**
     * Starts loading the merchant with the given ID.
     *
     * @param merchantId the merchant's ID.
     */
    /* package */void loadMerchant(final long merchantId) {
        // The merchant ID travels to the loader under the "merchant_id" key, which the callbacks
        // side must read with the same key.
        final PotentialCreditCallbacks callbacks = new PotentialCreditCallbacks(this);
        final Bundle bundle = new Bundle();
        bundle.putLong("merchant_id", merchantId);
        getActivity().getSupportLoaderManager().initLoader(IdGenerator.nextId(), bundle, callbacks);
    }

    /**
     * Called when the ID of the merchant to show is known; starts loading that merchant.
     *
     * @param merchantId the merchant's ID.
     */
    /* package */void onMerchantIdLoaded(final int merchantId) {
        loadMerchant(merchantId);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final int[] campaignIds = getResources().getIntArray(UiResources.levelup_rewards_campaign_ids);
        final String[] campaignTypes = getResources().getStringArray(
                UiResources.levelup_rewards_campaign_representations);

        // The IDs array and the representations array are read in parallel by index, so both
        // resources must list the same campaigns in the same order and the representations array
        // must be at least as long.
        for (int i = 0; i < campaignIds.length; i++) {
            final long campaignId = campaignIds[i];
            final String representation = campaignTypes[i];

            final LoaderManager.LoaderCallbacks callbacks;

            // A switch on a null String throws, so every entry in the representations array must
            // be present.
            switch (representation) {
            case "raw_spend_based_status_v1":
                callbacks = new SpendBasedStatusCallbacks(this, campaignId);
                break;

            case "raw_visit_based_status_v1":
                callbacks = new VisitBasedStatusCallbacks(this, campaignId);
                break;

            case "raw_spend_based_loyalty_v1":
                callbacks = new SpendBasedLoyaltyCallbacks(this, campaignId);
                break;

            case "raw_visit_based_loyalty_v1":
                callbacks = new VisitBasedLoyaltyCallbacks(this, campaignId);
                break;

            // An unknown representation starts no loader for that campaign, and the loop goes on
            // to the remaining ones.
            default:
                callbacks = null;
            }

            if (callbacks != null) {
                // Each loader gets a freshly generated ID, so no two campaigns share a loader even
                // if the same campaign ID is listed twice.
                getActivity().getSupportLoaderManager().initLoader(IdGenerator.nextId(), null, callbacks);
            }
        }

        // The merchant IDs loader is started once after all campaign loaders, even when no
        // campaign IDs are configured.
        getActivity().getSupportLoaderManager().initLoader(IdGenerator.nextId(), null, new MerchantIdsCallbacks(this));
    }

    /**
     * Set credit details.
     *
     * @param credit The amount of credit with UI annotations.
     */
    protected abstract void showCredit(final MonetaryValue credit);

    /**
     * Show a spend-based loyalty progress event to the user.
     *
     * @param spendBasedLoyalty the loyalty details.
     */
    protected abstract void showSpendBasedLoyalty(final RawSpendBasedLoyaltyV1 spendBasedLoyalty);

    /**
     * Set the given spend-based status details.
     *
     * @param spendBasedStatus the status details to set.
     */
    protected abstract void showSpendBasedStatus(final RawSpendBasedStatusV1 spendBasedStatus);

    /**
     * Show a visit-based loyalty progress event to the user.
     *
     * @param visitBasedLoyalty the loyalty details.
     */
    protected abstract void showVisitBasedLoyalty(final RawVisitBasedLoyaltyV1 visitBasedLoyalty);

    /**
     * Set the given visit-based status details.
     *
     * @param visitBasedStatus the status details.
     */
    protected abstract void showVisitBasedStatus(final RawVisitBasedStatusV1 visitBasedStatus);
}
