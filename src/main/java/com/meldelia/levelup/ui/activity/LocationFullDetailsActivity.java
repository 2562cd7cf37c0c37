/*
 * Shows the full details of one location, taken from the intent extra that putLocationExtra sets.
 * On first creation it adds a LocationFullDetailsFragment and three headless LevelUpWorkerFragment
 * instances in one transaction. The three workers refresh the location, its merchant's loyalty and
 * its web links. On recreation nothing is added, because the fragment manager restores the
 * existing fragments.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.LocationImageRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.LoyaltyRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.net.request.builder.WebLinkRequestBuilder;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.LocationRefreshCallback;
import com.meldelia.levelup.ui.callback.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.callback.WebLinkRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.LocationFullDetailsFragment;

/**
 * Displays full information for a single location and refreshes the location, its loyalty and its
 * web links.
 */
public class LocationFullDetailsActivity extends NavigationActivity {

    /**
     * Each worker fragment has its own tag, so the three requests can sit side by side in the same
     * fragment manager. The location and loyalty tags also serve as their callbacks' IDs.
     */
    private static final String LOYALTY_REFRESH_TAG =
            LocationFullDetailsActivity.class.getName() + ".LOYALTY_REFRESH_FRAGMENT";

    private static final String LOCATION_REFRESH_TAG =
            LocationFullDetailsActivity.class.getName() + ".LOCATION_REFRESH_FRAGMENT";

    private static final String WEB_LINK_REFRESH_TAG =
            LocationFullDetailsActivity.class.getName() + ".WEB_LINK_REFRESH_FRAGMENT";
    /**
     * The key is scoped to this class, so putLocationExtra and onCreate must both use this same
     * constant.
     */
    private static final String EXTRA_LOCATION =
            ClassKeyFactory.getKey(LocationFullDetailsActivity.class, "location");

    /**
     * Add the extra representing the location to the intent
     *
     * @param intent   the {@link Intent} to bind the location to
     * @param location the {@link Location} being placed inside the intent
     */
    public static void putLocationExtra(final Intent intent, final Location location) {
        intent.putExtra(EXTRA_LOCATION, location);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_full_location_details);
        setTitle(StringIds.levelup_title_location_details);

        // This runs only on first creation, because adding the fragments again after a restore
        // would create duplicates.
        if (null == savedInstanceState) {
            final FragmentActivity activity = this;
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // The location must be present, since getId and getMerchantId are called on it below.
            final Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);

            final LocationFullDetailsFragment detailsFragment = new LocationFullDetailsFragment();
            detailsFragment.setLocationArgument(new Bundle(), location);

            // The details fragment is tagged with its class name so it can be found later.
            transaction.add(ViewIds.levelup_activity_content, detailsFragment,
                    LocationFullDetailsFragment.class.getName());

            // Only the builder's context is used here, and this request is built without an access
            // token retriever. For location ID 42 the endpoint is "locations/42" on v14.
            final RequestConfig requestConfigForLocation = new LocationImageRequestBuilder(activity);
            final AbstractRequest locationRequest = new LevelUpRequest(
                    requestConfigForLocation.context,
                    HttpMethod.GET, "v14",
                    FormatUtils.format("locations/%d", Long.valueOf(location.getId())),
                    null, null);
            // The callback ID matches the tag the worker fragment is added under.
            final LocationRefreshCallback locationWorkerFragment = new LocationRefreshCallback(
                    locationRequest, LOCATION_REFRESH_TAG);

            transaction.add(LevelUpWorkerFragment.newInstance(locationRequest, locationWorkerFragment),
                    LOCATION_REFRESH_TAG);

            // Loyalty is requested per merchant, using the location's merchant ID rather than its
            // own ID.
            final AbstractRequest loyaltyRequest =
                    new LoyaltyRequestBuilder(activity, new AccessTokenCacheRetriever())
                            .build(location.getMerchantId());
            final LoyaltyRefreshCallback merchantRefreshCallback = new LoyaltyRefreshCallback(
                    loyaltyRequest, LOYALTY_REFRESH_TAG);

            transaction.add(LevelUpWorkerFragment.newInstance(loyaltyRequest, merchantRefreshCallback),
                    LOYALTY_REFRESH_TAG);


            final RequestConfig requestConfigWebLinks =
                    new WebLinkRequestBuilder(activity);
            // This request passes the builder's access token retriever and uses v15. Formatting
            // the Long with %s gives "locations/42/web_links" for ID 42.
            final AbstractRequest locationWebLinksRequest = new LevelUpRequest(
                    requestConfigWebLinks.context, HttpMethod.GET, "v15",
                    FormatUtils.format("locations/%s/web_links", Long.valueOf(location.getId())),
                    null,
                    null,
                    requestConfigWebLinks.accessTokenRetriever);
            // Unlike the other two callbacks, this one gets the location ID and not the request
            // and a tag.
            final WebLinkRefreshCallback webLinkWorkerCallback =
                    new WebLinkRefreshCallback(location.getId());

            transaction.add(
                    LevelUpWorkerFragment.newInstance(locationWebLinksRequest, webLinkWorkerCallback),
                    WEB_LINK_REFRESH_TAG);

            // A single commit attaches the details fragment and all three workers together.
            transaction.commit();
        }
    }
}
