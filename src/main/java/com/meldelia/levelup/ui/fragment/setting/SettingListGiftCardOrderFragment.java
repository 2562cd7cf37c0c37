/*
 * Inflates a settings row and wires it to GiftCardOrderClickListener, which builds and starts the
 * gift card order intent from this fragment's resources.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * This {@link Fragment} shows a row that allows users to access the
 * {@link com.meldelia.levelup.ui.activity.GiftCardOrderActivity} flow.
 */
public final class SettingListGiftCardOrderFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout must include a view with id levelup_navigation_gift_card_order for
        // onViewCreated to wire.
        return inflater.inflate(LayoutIds.levelup_fragment_setting_gift_card_order, container, false);
    }

    @Override
    public final void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // The listener keeps a reference to this fragment so that it can reach its activity and
        // resources on click.
        final View.OnClickListener clickListener = new GiftCardOrderClickListener(this);
        ViewFinder.findView(root, ViewIds.levelup_navigation_gift_card_order).setOnClickListener(clickListener);
    }
}
