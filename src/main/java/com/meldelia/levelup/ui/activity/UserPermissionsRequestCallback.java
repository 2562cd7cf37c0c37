package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestListener;

/**
 * Callback used to get feedback from 3rd party permissions requests.
 */
final class UserPermissionsRequestCallback implements PermissionsRequestListener {

    /**
     * The Activity the permissions request was started in.
     */
    final UserPermissionsRequestActivity activity;

    /**
     * Constructor.
     *
     * @param theActivity the {@link UserPermissionsRequestActivity} this callback originated from.
     */
    UserPermissionsRequestCallback(final UserPermissionsRequestActivity theActivity) {
        activity = theActivity;
    }

    /**
     * The returned intent copies the incoming one and adds the granted access token under the core
     * extra key.
     */
    @Override
    public final void onPermissionsRequestAccepted(final PermissionsRequest permissionsRequest) {
        final Intent intent = new Intent(activity.getIntent());
        intent.putExtra("com.meldelia.levelup.core.EXTRA_STRING_ACCESS_TOKEN",
                permissionsRequest.getToken());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }

    /**
     * Cancelling returns no data, only RESULT_CANCELED.
     */
    @Override
    public final void onPermissionsRequestCanceled() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
