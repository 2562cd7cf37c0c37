package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.builder.PermissionsRequestBuilder;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestFragment;

/**
 * Lets the user review a pending permissions request of a connected app (opened from a push
 * notification or from the code screen). The user's pending requests are loaded, and the first
 * is shown in a {@link PermissionsRequestFragment}; accepting it ends the activity with
 * {@link android.app.Activity#RESULT_OK}, rejecting it with
 * {@link android.app.Activity#RESULT_CANCELED}.
 */
public class PermissionsRequestActivity extends NavigationActivity {

    /**
     * Shows a permissions request in a {@link PermissionsRequestFragment}, in the content container
     * of the activity's layout.
     *
     * @param activity the activity showing the request.
     * @param permissionsRequest the request to show.
     */
    /* package */
    static void showPermissionsRequest(@NonNull final FragmentActivity activity,
            @NonNull final PermissionsRequest permissionsRequest) {
        final PermissionsRequestFragment fragment = new PermissionsRequestFragment();
        // The request is saved into a new Bundle on the fragment before the fragment is added.
        fragment.saveRequest(new Bundle(), permissionsRequest);
        // The submit callback finds the fragment by its class name.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.levelup_activity_content, fragment,
                        PermissionsRequestFragment.class.getName()).commit();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This shares its layout with UserPermissionsRequestActivity. The request fragment goes
        // into that layout's levelup_activity_content container.
        setContentView(LayoutIds.levelup_activity_permissions_request);

        // After a restore the fragment manager brings back the shown request.
        if (null == savedInstanceState) {
            // The request is sent only on first creation. Its callback either shows the first
            // pending request or ends the activity with RESULT_CANCELED.
            final AbstractRequest request = new PermissionsRequestBuilder(getApplicationContext(),
                    new AccessTokenCacheRetriever()).build();
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                    new PermissionsRequestActivity$PendingRequestCallback());
        }
    }

    /**
     * Gives the request fragment, also a restored one, the listener that ends this activity.
     */
    @Override
    public void onAttachFragment(final Fragment fragment) {
        super.onAttachFragment(fragment);

        // The listener is set on every attach, so a restored fragment ends this activity too. Any
        // other attached fragment, such as the worker, is ignored.
        if (fragment instanceof PermissionsRequestFragment) {
            ((PermissionsRequestFragment) fragment).listener = new PermissionsRequestCallback(this);
        }
    }
}
