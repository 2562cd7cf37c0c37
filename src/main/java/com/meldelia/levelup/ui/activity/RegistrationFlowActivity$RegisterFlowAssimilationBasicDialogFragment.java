package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;

import com.meldelia.levelup.ui.fragment.dialog.AbstractRetryingBasicDialogFragment;

/**
 * An alert dialog that will ask if you want to try again, or simply leave.
 */
public final class RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment
        extends AbstractRetryingBasicDialogFragment {

    /**
     * The abort and retry actions each get a new listener bound to this dialog.
     */
    @Override
    protected final DialogInterface.OnClickListener getAbortListener() {
        return new RegisterFlowDismissListener(this);
    }

    @Override
    protected final DialogInterface.OnClickListener getRetryListener() {
        return new RegisterFlowRetryListener(this);
    }
}
