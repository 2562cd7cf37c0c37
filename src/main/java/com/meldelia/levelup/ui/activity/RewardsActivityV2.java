/*
 * Rewards screen built the same way as RewardsActivity: one action bar tab per pager page, matched
 * by index, with the tab font applied only when one is configured. On first creation it starts one
 * request per configured campaign and representation through startCampaignRequests, which
 * RewardsActivity also calls. It also starts a loader with a freshly generated id.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.api.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.api.factory.CampaignDetailsRequestFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.StyleIds;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.CampaignDetailsRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.view.AllCapsTextView;

/**
 * Shows the rewards pages as action bar tabs.
 */
public final class RewardsActivityV2 extends BaseActivity implements android.support.v7.app.ActionBar.TabListener {

    /**
     * The adapter for the rewards pages.
     */
    RewardsV2PagerAdapter pagerAdapter;

    /**
     * The view pager that displays the {@link #pagerAdapter}'s pages.
     */
    ViewPager viewPager;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_rewards);
        setTitle(StringIds.levelup_title_rewards);

        // getSupportActionBar must return a bar here, or setNavigationMode throws
        // NullPointerException.
        final android.support.v7.app.ActionBar actionBar = this.getDelegate().getSupportActionBar();

        actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);

        // pagerAdapter controls the fragments we show
        pagerAdapter = new RewardsV2PagerAdapter(getSupportFragmentManager(), this);

        viewPager = (ViewPager) findViewById(ViewIds.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new RewardsV2PageChangeListener(this, actionBar));

        final String font = getResources().getString(StringIds.levelup_font_tabbar);

        // tabTitles must be at least as long as fragmentClasses; tab i lines up with page i.
        for (int i = 0; i < pagerAdapter.fragmentClasses.length; ++i) {
            final android.support.v7.app.ActionBar.Tab tab = actionBar.newTab();

            tab.setText(pagerAdapter.tabTitles[i]);
            tab.setTabListener(this);

            // With an empty font resource the plain tab text is kept.
            if (!font.isEmpty()) {
                final AllCapsTextView allCapsTextView = new AllCapsTextView(this,
                        StyleIds.actionBarTabTextStyle);
                allCapsTextView.setText(pagerAdapter.tabTitles[i]);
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

        // This is skipped when restoring from saved state, so neither the requests nor the loader
        // start again after a rotation.
        if (null == savedInstanceState) {
            startCampaignRequests(this);

            // Each onCreate that reaches this line asks IdGenerator for a new loader id instead of
            // using a fixed one.
            getSupportLoaderManager().initLoader(IdGenerator.nextId(), null, new RewardsLoaderCallbacks(this, (byte) 0));
        }
    }

    /**
     * Starts the requests for the campaigns that the campaign-based pages show, each in its
     * representation ({@link UiResources#levelup_rewards_campaign_ids} and
     * {@link UiResources#levelup_rewards_campaign_representations}).
     *
     * @param activity the rewards screen.
     */
    static void startCampaignRequests(final android.support.v4.app.FragmentActivity activity) {
        // Both arrays come from resources and are read in parallel: entry i of each describes one
        // request. The representations array must be at least as long as the ids array, or the
        // loop throws ArrayIndexOutOfBoundsException.
        final int[] campaignIds =
                activity.getResources().getIntArray(UiResources.levelup_rewards_campaign_ids);
        final String[] campaignRepresentations =
                activity.getResources().getStringArray(UiResources.levelup_rewards_campaign_representations);

        // An empty id array starts no requests.
        for (int i = 0; i < campaignIds.length; i++) {
            {
                final long campaignId = campaignIds[i];
                final String campaignRepresentation = campaignRepresentations[i];
                // A new factory is made on each pass; only its context and token retriever are
                // used.
                final AbstractRequestFactory factory =
                        new CampaignDetailsRequestFactory(activity, new AccessTokenCacheRetriever());
                // For campaign id 12 and representation "r" the path is "campaigns/12/r", sent as
                // a GET to v15 with the factory's context and access-token retriever.
                final LevelUpRequest request = new LevelUpRequest(factory.context, HttpMethod.GET, "v15",
                        String.format("campaigns/%d/%s", campaignId, campaignRepresentation), null, null,
                        factory.accessTokenRetriever);

                // The tag joins the callback class name, the id and the representation, for
                // example "<class name>_12_r". This gives each pair its own tag, even when one
                // campaign has several representations.
                LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(), request,
                        new CampaignDetailsRefreshCallback(request,
                                FormatUtils.format("%s_%s_%s", CampaignDetailsRefreshCallback.class.getName(),
                                        campaignId, campaignRepresentation),
                                campaignId,
                                campaignRepresentation));
            }
        }
    }

    /**
     * Moves the pager to the tab's index.
     */
    @Override
    public final void onTabSelected(final android.support.v7.app.ActionBar.Tab tab,
            final android.support.v4.app.FragmentTransaction fragmentTransaction) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * No action is needed when a tab loses or regains selection.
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
