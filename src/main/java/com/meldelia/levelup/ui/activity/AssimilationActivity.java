package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.CampaignRequestConfig;
import com.meldelia.levelup.core.storage.provider.CampaignsTable;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.CampaignRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import java.util.Locale;

/**
 * Lets a signed-in user link an old loyalty card to the account (the settings row
 * {@code levelup_activity_assimilation}). It refreshes the assimilation campaign, whose offer
 * {@link AssimilationActivity$AssimilationFragmentImpl} shows above the card number field.
 */
public final class AssimilationActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levelup_activity_assimilation);
        setTitle(StringIds.levelup_title_assimilation);

        // After a restore the worker fragment already exists.
        if (null == savedInstanceState) {
            final Context context = getApplicationContext();
            // The app sets the campaign in an integer resource, so the code contains no campaign
            // number.
            final int campaignId =
                    getResources().getInteger(IntegerResourceIds.levelup_assimilation_campaign_id);
            // The request is built with the application context so that it holds no reference to
            // this activity.
            final AbstractRequest request = new CampaignRequestConfig(context,
                    new AccessTokenCacheRetriever()).createCampaignRequest(campaignId);

            // The URI, selection and argument name the stored row of this campaign. For example,
            // campaign 42 gives the selection "id = ?" with the argument "42". A fixed locale
            // keeps the selection text the same on every device.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                    new CampaignRefreshCallback(request, CampaignRefreshCallback.class.getName()),
                    CampaignsTable.getUri(context), String.format(Locale.US, "%s = ?", "id"),
                    new String[] { Integer.toString(campaignId) });
        }
    }
}
