/*
 * Rewards screen that shows one pager page per entry of the pager adapter, with a matching action
 * bar tab for each. Tabs and pages are kept aligned by index: selecting a tab moves the pager, and
 * a page change listener is attached to the pager. Only on first creation, it starts background
 * requests for visit-based loyalty data, for a visit-based campaign and its user state, and for
 * the configured campaign-based pages. Each of these requests is tied to its own content URI.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.api.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.api.factory.CampaignRequestFactory;
import com.meldelia.levelup.core.net.api.factory.LoyaltyRequestFactory;
import com.meldelia.levelup.core.net.api.factory.UserStateRequestFactory;
import com.meldelia.levelup.core.storage.provider.CampaignV15Table;
import com.meldelia.levelup.core.storage.provider.LoyaltyColumns;
import com.meldelia.levelup.core.storage.provider.UserStatesTable;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.StyleIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.CampaignV15RefreshCallback;
import com.meldelia.levelup.ui.callback.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.callback.UserStateRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.view.AllCapsTextView;

import java.util.Locale;

/**
 * Shows the rewards pages as action bar tabs.
 */
public final class RewardsActivity extends BaseActivity implements android.support.v7.app.ActionBar.TabListener {

    /**
     * The adapter for the rewards pages.
     */
    RewardsPagerAdapter pagerAdapter;

    /**
     * The view pager that displays the {@link #pagerAdapter}'s pages.
     */
    ViewPager viewPager;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_rewards);
        setTitle(StringIds.levelup_title_rewards);

        // The support action bar is assumed to exist; a theme without one would make the next line
        // throw NullPointerException.
        final android.support.v7.app.ActionBar actionBar = this.getDelegate().getSupportActionBar();

        actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);

        // pagerAdapter controls the fragments we show
        pagerAdapter = new RewardsPagerAdapter(getSupportFragmentManager(), this);

        viewPager = (ViewPager) findViewById(ViewIds.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new RewardsPageChangeListener(this, actionBar));

        final String font = getResources().getString(StringIds.levelup_font_tabbar);

        // The tab count follows fragmentClasses, so tabTitles must have at least as many entries.
        // Tab i is added in order and so gets position i, the same index as page i.
        for (int i = 0; i < pagerAdapter.fragmentClasses.length; ++i) {
            final android.support.v7.app.ActionBar.Tab tab = actionBar.newTab();

            tab.setText(pagerAdapter.tabTitles[i]);
            tab.setTabListener(this);

            // An empty font resource leaves the tab with its default text. Any other value swaps
            // in a custom view that carries the same title.
            if (!font.isEmpty()) {
                final AllCapsTextView allCapsTextView = new AllCapsTextView(this,
                        StyleIds.actionBarTabTextStyle);
                allCapsTextView.setText(pagerAdapter.tabTitles[i]);
                // Long titles are cut with an ellipsis at the end instead of wrapping.
                allCapsTextView.setEllipsize(TextUtils.TruncateAt.END);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                allCapsTextView.setLayoutParams(layoutParams);

                // applies the tab bar font
                uk.co.chrisjenx.calligraphy.CalligraphyUtils.applyFontToTextView(this, allCapsTextView, font);

                tab.setCustomView(allCapsTextView);

            }

            actionBar.addTab(tab);
        }

        // Requests start only when the activity is first created, not when it is rebuilt from
        // saved state, so a rotation does not repeat them.
        if (null == savedInstanceState) {
            // A merchant id of 0 in the resource turns off the loyalty request; the int resource
            // is widened to long.
            final long visitMerchantId =
                    getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id);

            if (0 != visitMerchantId) {
                final AbstractRequest request =
                        new LoyaltyRequestFactory(this,
                        new AccessTokenCacheRetriever()).buildLoyaltyRequest(visitMerchantId);
                // For merchant id 42 the selection is "merchant_id = ?" with arguments {"42"},
                // which scopes the request to that merchant's rows under the loyalty URI.
                LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                        new LoyaltyRefreshCallback(request, FormatUtils.tagFor(LoyaltyRefreshCallback.class)),
                        LoyaltyColumns.getContentUri(this),
                        String.format(Locale.US, "%s = ?", "merchant_id"),
                        new String[] { Long.toString(visitMerchantId) });
            }

            final long visitLoyaltyCampaignId =
                    getResources().getInteger(IntegerResourceIds.levelup_visit_based_loyalty_campaign_id);

            // As with the merchant id, a campaign id of 0 skips both campaign requests below.
            if (0 != visitLoyaltyCampaignId) {
                {
                    final AbstractRequestFactory factory =
                            new CampaignRequestFactory(this, new AccessTokenCacheRetriever());
                    // For campaign id 7 this builds a GET to the v15 path "campaigns/7". It uses
                    // the factory's context and access-token retriever rather than a factory
                    // method.
                    final LevelUpRequest request = new LevelUpRequest(factory.context, HttpMethod.GET, "v15",
                            FormatUtils.format("%s/%d", "campaigns", visitLoyaltyCampaignId), null, null,
                            factory.accessTokenRetriever);
                    // The selection "id = ?" with {"7"} ties the result to that one campaign's
                    // row.
                    LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                            new CampaignV15RefreshCallback(request, FormatUtils.tagFor(CampaignV15RefreshCallback.class)),
                            CampaignV15Table.getUri(this),
                            String.format(Locale.US, "%s = ?", "id"),
                            new String[] { Long.toString(visitLoyaltyCampaignId) });
                }

                {
                    final AbstractRequestFactory factory =
                            new UserStateRequestFactory(this, new AccessTokenCacheRetriever());
                    // The user state for the same campaign comes from "campaigns/7/user_state", in
                    // a separate request started independently of the campaign request.
                    final LevelUpRequest request = new LevelUpRequest(factory.context, HttpMethod.GET, "v15",
                            FormatUtils.format("%s/%d/%s", "campaigns", visitLoyaltyCampaignId, "user_state"),
                            null, null, factory.accessTokenRetriever);
                    // The campaign id is also handed to the callback, and the selection is on
                    // campaign_id rather than id.
                    LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                            new UserStateRefreshCallback(request, FormatUtils.tagFor(UserStateRefreshCallback.class), visitLoyaltyCampaignId),
                            UserStatesTable.getContentUri(this),
                            String.format(Locale.US, "%s = ?", "campaign_id"),
                            new String[] { Long.toString(visitLoyaltyCampaignId) });
                }
            }

            // The campaigns that the campaign-based tabs show, each in its representation.
            RewardsActivityV2.startCampaignRequests(this);
        }
    }

    /**
     * Selecting a tab moves the pager to the page at the tab's index.
     */
    @Override
    public final void onTabSelected(final android.support.v7.app.ActionBar.Tab tab,
            final android.support.v4.app.FragmentTransaction fragmentTransaction) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting and reselecting a tab need no action.
     */
    @Override
    public final void onTabUnselected(final android.support.v7.app.ActionBar.Tab tab,
            final android.support.v4.app.FragmentTransaction fragmentTransaction) {
    }

    @Override
    public final void onTabReselected(final android.support.v7.app.ActionBar.Tab tab,
            final android.support.v4.app.FragmentTransaction fragmentTransaction) {
    }
}
