package com.meldelia.levelup.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Dismisses the interstitial.
 */
final class InterstitialCloseListener implements View.OnClickListener {

    /**
     * Container activity.
     */
    final InterstitialActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity which should be finished
     */
    InterstitialCloseListener(@NonNull final InterstitialActivity activity) {
        // Holds the interstitial activity that is finished on click.
        mActivity = activity;
    }

    @Override
    public void onClick(@NonNull final View view) {
        // Any click on the view closes the whole interstitial activity.
        mActivity.finish();
    }
}
