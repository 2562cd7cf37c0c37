package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * A {@link Fragment} which provides the ability to buy and send gift cards. This item is meant to
 * be added to the navigation drawer.
 */
public class NavigationListGiftCardOrderFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_navigation_gift_card_order, container,
                false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener covers the whole content view, so a tap anywhere on the item starts the
        // gift card order flow.
        final View.OnClickListener onClickListener = new GiftCardOrderClickListener(this);

        ViewFinder.findView(view, ViewIds.levelup_fragment_content)
                .setOnClickListener(onClickListener);
    }
}
