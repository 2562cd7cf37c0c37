package com.meldelia.levelup.ui.fragment.connectedapps;

import com.meldelia.levelup.core.model.PermissionsRequest;

/**
 * Notified by {@link PermissionsRequestFragment} when the server confirms that the user accepted
 * or rejected a permissions request.
 */
public interface PermissionsRequestListener {

    /**
     * Called when the permissions request was accepted.
     *
     * @param permissionsRequest the request, in its accepted state.
     */
    void onPermissionsRequestAccepted(PermissionsRequest permissionsRequest);

    /**
     * Called when the permissions request was rejected.
     */
    void onPermissionsRequestCanceled();
}
