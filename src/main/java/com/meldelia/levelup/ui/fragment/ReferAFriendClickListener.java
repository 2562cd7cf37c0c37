/*
 * Routes clicks by view id to the fragment's share actions: button1 shares by email, button2 on
 * Facebook and button3 on Twitter.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;

/** A click listener to handle clicks in the ReferAFriend Fragment. */
final class ReferAFriendClickListener implements View.OnClickListener {
    /** The fragment. */
    final ReferAFriendFragment fragment;

    ReferAFriendClickListener(final ReferAFriendFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final void onClick(final View v) {

        // Clicks are ignored until the fragment has a campaign, so no share starts without one.
        if (fragment.mCampaign != null) {
            switch (v.getId()) {

                case android.R.id.button1:
                    fragment.shareByEmail();
                    break;

                case android.R.id.button2:
                    fragment.shareOnFacebook();
                    break;

                case android.R.id.button3:
                    fragment.shareOnTwitter();
                    break;

                // Any other view id does nothing.
                default:
                    break;
            }
        }
    }
}
