/*
 * Optional user-info step of registration, the screen returned by createUserInfoFragment. It
 * supplies its layout and runs the submit request in a worker with UserSubmitCallback, which
 * stores the user and then either starts assimilation or finishes.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Fragment for the optional user information at the end of registration.
 */
public final class RegistrationFlowActivity$UserInfoFragmentImpl extends AbstractUserInfoFragment {
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_optional_user_info);
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.levelup_fragment_optional_user_info;
    }

    @Override
    protected final LevelUpWorkerFragment<?> startRequest(final AbstractRequest request) {
        // Each call creates a new callback instance for the worker.
        return LevelUpWorkerFragment.newInstance(request, new RegistrationFlowActivity$UserInfoFragmentImpl$UserSubmitCallback());
    }
}
