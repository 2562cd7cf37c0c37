package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;

/* package */
final class RegisterFlowRetryListener implements DialogInterface.OnClickListener {
    /* package */final RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment mFragment;

    /**
     * Constructor for this listener to retry the assimilation.
     * @param fragment the fragment the dialog which is being retried, is from.
     */
    RegisterFlowRetryListener(final RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment fragment) {
        mFragment = fragment;
    }

    /**
     * The button ignores which button was pressed and always retries the assimilation campaign
     * from the hosting activity.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int btnId) {
        // The fragment's host must be a RegistrationFlowActivity, or this cast throws.
        RegistrationFlowActivity.refreshAssimilationCampaign((RegistrationFlowActivity) mFragment.getActivity());
    }
}
