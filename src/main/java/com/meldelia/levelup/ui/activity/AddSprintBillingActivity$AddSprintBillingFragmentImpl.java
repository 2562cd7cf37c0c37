/*
 * Ends the Sprint billing flow: when registration completes, the hosting activity returns
 * RESULT_OK to its caller and closes.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;

import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;

/**
 * Hosting fragment.
 */
public final class AddSprintBillingActivity$AddSprintBillingFragmentImpl extends AbstractAddSprintBillingFragment {
    @Override
    public void onRegistrationComplete() {
        final Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
