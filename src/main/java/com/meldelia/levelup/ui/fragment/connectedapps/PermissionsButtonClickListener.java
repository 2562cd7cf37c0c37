package com.meldelia.levelup.ui.fragment.connectedapps;

import android.view.View;

import com.meldelia.levelup.core.model.PermissionsRequest;

/**
 * Handles the accept and reject buttons of a {@link PermissionsRequestFragment} by asking the
 * server to move the request into the chosen state.
 */
final class PermissionsButtonClickListener implements View.OnClickListener {

    /**
     * The fragment whose buttons this listener handles.
     */
    final PermissionsRequestFragment fragment;

    /**
     * @param permissionsRequestFragment the fragment whose buttons this listener handles.
     */
    PermissionsButtonClickListener(final PermissionsRequestFragment permissionsRequestFragment) {
        fragment = permissionsRequestFragment;
    }

    @Override
    public void onClick(final View view) {
        // Buttons are told apart only by the standard android button1 and button2 ids; a click
        // from any other view does nothing.
        switch (view.getId()) {
            case android.R.id.button1:
                // Both branches submit the request the fragment holds at click time; button1
                // accepts, button2 rejects.
                PermissionsRequestFragment.PermissionsRequestSubmitCallback.submitRequest(fragment,
                        fragment.request, PermissionsRequest.State.ACCEPTED);
                break;
            case android.R.id.button2:
                PermissionsRequestFragment.PermissionsRequestSubmitCallback.submitRequest(fragment,
                        fragment.request, PermissionsRequest.State.REJECTED);
                break;
            default:
                break;
        }
    }
}
