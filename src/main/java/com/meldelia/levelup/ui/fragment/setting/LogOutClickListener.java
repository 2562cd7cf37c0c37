package com.meldelia.levelup.ui.fragment.setting;

import android.view.View;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * This class represents a {@link View.OnClickListener} that begins the logout flow.
 */
final class LogOutClickListener implements View.OnClickListener {

    /**
     * Fragment we're listening for.
     */
    final SettingListLogOutFragment fragment;

    LogOutClickListener(final SettingListLogOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The logout flow runs in its own activity, so this listener only launches it.
        fragment.startActivity(IntentFactory.createIntent(fragment.getActivity(),
                StringIds.levelup_activity_logout));
    }

}
