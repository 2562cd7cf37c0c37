package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;

/* package */
final class RegisterFlowDismissListener implements DialogInterface.OnClickListener {
    /* package */final RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment mFragment;

    /**
     * Constructor for this click listener to dismiss the activity.
     * @param fragment fragment the dialog which is being dismissed is from.
     */
    RegisterFlowDismissListener(final RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Any button closes the whole hosting activity, not just the dialog.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int btnId) {
        mFragment.getActivity().finish();
    }
}
