package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.ActivityLauncher;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Handles deep links for launching the refer a friend flow.
 */
/* package */final class DeepLinkReferFriendHandler implements DeepLinkUriHandler {

    /**
     * The {@link DeepLinkFragment} to which this handler belongs.
     */
    /* package */final DeepLinkFragment mFragment;

    /**
     * @param deepLinkFragment the fragment to which this handler belongs
     */
    DeepLinkReferFriendHandler(final DeepLinkFragment deepLinkFragment) {
        mFragment = deepLinkFragment;
    }

    /**
     * Both the uri and the intent are ignored; this always opens the refer a friend flow.
     */
    @Override
    public final void handle(final Uri uri, final Intent intent) {
        ActivityLauncher.start(mFragment.getActivity(),
                IntentFactory.createIntent(mFragment.getActivity(), StringIds.levelup_activity_refer_a_friend));
    }

}
