package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/**
 * Handles all requests to the main activity and determines where to route them.
 */
/* package */final class DeepLinkMainHandler implements DeepLinkUriHandler {

    /**
     * The {@link DeepLinkFragment} to which this handler belongs.
     */
    /* package */final DeepLinkFragment mFragment;

    /**
     * @param deepLinkFragment the fragment to which this handler belongs
     */
    /* package */DeepLinkMainHandler(final DeepLinkFragment deepLinkFragment) {
        mFragment = deepLinkFragment;
    }

    /**
     * The uri is ignored; the whole intent is handed on to the main activity's dispatch.
     */
    @Override
    public final void handle(final Uri uri, final Intent intent) {
        DeepLinkFragment.saveLinkAndStartClaim(mFragment.getActivity(), intent);
    }
}
