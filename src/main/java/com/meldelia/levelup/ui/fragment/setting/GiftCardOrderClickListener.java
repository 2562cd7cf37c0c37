/*
 * Starts the gift card order screen when its row is clicked, building the intent from the
 * resources of the fragment it serves.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * This class represents a {@link View.OnClickListener} that begins the {@link GiftCardOrderActivity} flow.
 */
final class GiftCardOrderClickListener implements View.OnClickListener {

    /**
     * Fragment we're listening for.
     */
    final SettingListGiftCardOrderFragment fragment;

    GiftCardOrderClickListener(final SettingListGiftCardOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {

        // IntentFactory resolves the target screen from a string id rather than from a class
        // literal.
        final Intent intent = IntentFactory.createIntent(fragment.getActivity(), StringIds.levelup_activity_gift_card_order);

        // The extras carry the merchant id resource and the app name, and the third extra is
        // passed as null.
        GiftCardOrderActivity.putExtras(intent, fragment.getResources().getInteger(
                IntegerResourceIds.levelup_locations_list_merchant_id),
                fragment.getString(StringIds.app_name), null);

        fragment.startActivity(intent);
    }

}
