/*
 * Offers one button that starts the registration flow activity and waits for its result. When that
 * activity returns RESULT_OK under the registration request code, the hosting activity is finished
 * with RESULT_OK, so whoever started the host learns that registration succeeded. Results carrying
 * any other request code are passed to the base Fragment handling.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.RequestCode;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Lets the user start the registration flow and finishes the hosting activity once the flow
 * completes successfully.
 */
public final class LoginOrRegisterChooserFragment extends Fragment {

    /**
     * Start the registration flow, waiting for its result.
     */
    void startRegistrationFlow() {
        // Calling the fragment's own startActivityForResult sends the result back to this
        // fragment's onActivityResult, not only to the activity. IntentFactory builds the intent
        // from a string identifier.
        startActivityForResult(IntentFactory.createIntent(getActivity(),
                StringIds.levelup_activity_registration_flow),
                RequestCode.REGISTRATION_FLOW.requestCode);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.levelup_fragment_login_or_register_chooser, container,
                false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(
                new LoginOrRegisterClickListener(this));
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        if (RequestCode.REGISTRATION_FLOW.matches(requestCode)) {
            // A cancelled or failed registration leaves the chooser open, so the user can try
            // again.
            if (Activity.RESULT_OK == resultCode) {
                final Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
