/*
 * Shows the refer-a-friend screen and, on first creation only, starts one campaign request through
 * the worker fragment. The campaign id comes from an integer resource and is used both to build
 * the request and as the selection argument for the campaigns table, so the request and the local
 * query name the same campaign.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.CampaignRequestConfig;
import com.meldelia.levelup.core.storage.provider.CampaignsTable;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.CampaignRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import java.util.Locale;

/**
 * Displays the Refer A Friend user interface.
 */
public class ReferAFriendActivity extends NavigationActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_refer_a_friend);
        setTitle(StringIds.levelup_title_refer_a_friend);

        // A re-created activity with saved state starts no request.
        if (null == savedInstanceState) {
            Context applicationContext = getApplicationContext();
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

            // One value feeds request and query alike; with an id of 7 the selection becomes "id =
            // ?" with argument "7".
            int campaignId =
                    applicationContext.getResources().getInteger(
                            IntegerResourceIds.levelup_refer_a_friend_campaign_id);

            CampaignRequestConfig config =
                    new CampaignRequestConfig(applicationContext, new AccessTokenCacheRetriever());

            AbstractRequest campaignRequest = config.createCampaignRequest(campaignId);

            // The callback's tag is its class's full name, and String.format with Locale.US keeps
            // the selection text independent of the device locale.
            LevelUpWorkerFragment.startRequest(fragmentManager, campaignRequest,
                    new CampaignRefreshCallback(campaignRequest,
                            CampaignRefreshCallback.class.getName()), CampaignsTable
                            .getUri(applicationContext), String.format(Locale.US, "%s = ?",
                            "id"), new String[] {
                        Integer.toString(campaignId)
            });
        }
    }
}
