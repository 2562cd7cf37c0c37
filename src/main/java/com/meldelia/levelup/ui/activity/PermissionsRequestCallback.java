package com.meldelia.levelup.ui.activity;

import android.app.Activity;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestListener;

/**
 * Callback used to get feedback from 3rd party permissions requests.
 */
final class PermissionsRequestCallback implements PermissionsRequestListener {

    /**
     * The Activity the permissions request was started in.
     */
    final PermissionsRequestActivity activity;

    /**
     * Constructor.
     *
     * @param theActivity the {@link PermissionsRequestActivity} this callback originated from.
     */
    PermissionsRequestCallback(final PermissionsRequestActivity theActivity) {
        activity = theActivity;
    }

    /**
     * Accepting reports RESULT_OK with no data, then closes the requesting activity.
     */
    @Override
    public final void onPermissionsRequestAccepted(final PermissionsRequest permissionsRequest) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Cancelling reports RESULT_CANCELED so the caller can tell it apart from acceptance.
     */
    @Override
    public final void onPermissionsRequestCanceled() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();

    }
}
