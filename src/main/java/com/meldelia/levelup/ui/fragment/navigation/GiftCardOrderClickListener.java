package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Click listener that opens the gift card order screen from NavigationListGiftCardOrderFragment.
 * On each click it builds an intent for the levelup_activity_gift_card_order string id through
 * IntentFactory, adds extras, and starts the activity from the fragment.
 */
final class GiftCardOrderClickListener implements View.OnClickListener {
    final NavigationListGiftCardOrderFragment fragment;

    GiftCardOrderClickListener(final NavigationListGiftCardOrderFragment passedFragment) {
        fragment = passedFragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = IntentFactory.createIntent(fragment.getActivity(),
                StringIds.levelup_activity_gift_card_order);
        // Extras are the merchant id from the integer resource and the app_name string, with null
        // as the last argument.
        GiftCardOrderActivity.putExtras(intent,
                fragment.getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id),
                fragment.getString(StringIds.app_name), null);
        fragment.startActivity(intent);
    }
}
