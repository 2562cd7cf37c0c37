/*
 * Swaps a finished countdown for the accept and reject buttons: when notified, it hides the
 * countdown view and fades both buttons in. PermissionsRequestFragment's AppCallback installs it
 * as the countdown's completion listener when the app fetch starts, passing it the fragment's root
 * view and activity Context.
 */
package com.meldelia.levelup.ui.fragment.connectedapps;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.CountdownProgressObserver;
import com.meldelia.levelup.ui.view.CountdownProgressView;

/**
 * Callback fired when the permissions request count-down finishes.
 */
final class CountdownFinishedCallback implements CountdownProgressObserver {

    /**
     * The fragment.
     */
    final PermissionsRequestFragment fragment;

    /**
     * The view.
     */
    final View view;

    /**
     * The Context to use.
     */
    final Context context;

    /**
     * @param permissionsRequestFragment the fragment
     * @param countdownCompletionView the countdown view
     * @param countdownCompletionContext the Context
     */
    CountdownFinishedCallback(
            final PermissionsRequestFragment permissionsRequestFragment,
            final View countdownCompletionView,
            final Context countdownCompletionContext) {
        this.fragment = permissionsRequestFragment;
        this.view = countdownCompletionView;
        this.context = countdownCompletionContext;
    }

    /**
     * Runs when the countdown reports completion, since it is set as the view's
     * completionListener. Both buttons are found under the stored root view by the platform
     * button1 and button2 ids, which the fragment also uses for accept and reject.
     */
    @Override
    public final void onTick(final CountdownProgressView countdown) {
        final Button acceptButton = (Button) ViewFinder.findView(view, android.R.id.button1);
        // GONE rather than INVISIBLE, so the countdown stops taking layout space once the buttons
        // appear.
        countdown.setVisibility(View.GONE);
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.startAnimation(FormatUtils.checkNotNull(AnimationUtils
                .loadAnimation(context, android.R.anim.fade_in)));

        // Each button loads its own fade-in animation instead of sharing one instance.
        final Button rejectButton = (Button) ViewFinder.findView(view, android.R.id.button2);
        rejectButton.setVisibility(View.VISIBLE);
        rejectButton.startAnimation(FormatUtils.checkNotNull(AnimationUtils
                .loadAnimation(context, android.R.anim.fade_in)));
    }
}
