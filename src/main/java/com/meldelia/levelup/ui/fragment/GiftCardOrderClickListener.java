/*
 * Click listener that builds an intent for the gift card order screen, attaches the location id,
 * merchant name and merchant slug captured at construction, and starts it from the fragment.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Opens the gift card order screen for a location.
 */
final class GiftCardOrderClickListener implements android.view.View.OnClickListener {
    /**
     * The fragment.
     */
    final LocationFullDetailsFragment fragment;

    /**
     * the data.
     */
    final String merchantName, merchantSlug;
    /**
     * Fixed at construction, so every click sends these values even if the fragment later shows
     * other data.
     */
    final long locationId;

    GiftCardOrderClickListener(final LocationFullDetailsFragment fragmentToUse,
            final long locationIdToUse, final String merchantNameToUse,
            final String merchantSlugToUse) {
        fragment = fragmentToUse;
        locationId = locationIdToUse;
        merchantName = merchantNameToUse;
        merchantSlug = merchantSlugToUse;
    }

    @Override
    public final void onClick(final View view) {
        // The target activity is resolved through IntentFactory from a string id.
        final Intent intent = IntentFactory.createIntent(fragment.getActivity(),
                StringIds.levelup_activity_gift_card_order);

        GiftCardOrderActivity.putExtras(intent, locationId, merchantName, merchantSlug);
        fragment.startActivity(intent);
    }
}
