/*
 * Callback for the worker that refreshes the assimilation campaign. Parsing is delegated to
 * CampaignRefreshCallback.parseCampaign. The activity's indeterminate progress indicator is shown
 * while the request runs. On a generic error, a dialog offering to retry or leave appears when
 * shouldShowErrorDialog allows it.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.callback.AbstractErrorHandlingCallback;
import com.meldelia.levelup.ui.callback.CampaignRefreshCallback;
import com.meldelia.levelup.ui.util.ErrorMessages;

import org.json.JSONException;

/**
 * The callback used for refreshing the assimilation campaign for the
 * registration flow.
 */
public final class RegistrationFlowActivity$RegisterFlowAssimilationCampaignRefreshCallback
        extends AbstractErrorHandlingCallback {

    /**
     * Constant used for {@link Parcelable}.
     */
    public static final Parcelable.Creator<RegistrationFlowActivity$RegisterFlowAssimilationCampaignRefreshCallback> CREATOR = createCreator(RegistrationFlowActivity$RegisterFlowAssimilationCampaignRefreshCallback.class);

    /**
     * Instantiate a new callback.
     */
    public RegistrationFlowActivity$RegisterFlowAssimilationCampaignRefreshCallback() {
    }

    public RegistrationFlowActivity$RegisterFlowAssimilationCampaignRefreshCallback(final Parcel in) {
        super(in);
    }

    @Override
    public final Parcelable parseResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        return CampaignRefreshCallback.parseCampaign(context, response);
    }

    /**
     * Progress stays visible from the start of the request until onRequestFinished hides it.
     */
    @Override
    public final void onRequestStarted(final FragmentActivity activity) {
        activity.setProgressBarIndeterminate(true);
        activity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void onRequestFinished(final FragmentActivity activity) {
        activity.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public final void onGenericError(final FragmentActivity activity,
            final LevelUpResponse response, final boolean isPersistent) {
        // When shouldShowErrorDialog returns false, nothing is shown and the error ends here
        // without any notice to the user.
        if (shouldShowErrorDialog(activity, response, isPersistent)) {
            // Title and message both come from the failed response, so the dialog text reflects
            // that specific error.
            final String title = ErrorMessages.getTitle(activity, response);
            final String message = ErrorMessages.getMessage(activity, response);

            // This dialog's abort and retry buttons use RegisterFlowDismissListener and
            // RegisterFlowRetryListener.
            final RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment fragment = new RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment();

            // A fresh Bundle receives the title and message as the dialog's arguments.
            final Bundle args = new Bundle();
            fragment.setArguments(args, title, message);
            // The class name serves as the tag that identifies the dialog in the support fragment
            // manager.
            fragment.show(activity.getSupportFragmentManager(),
                    RegistrationFlowActivity$RegisterFlowAssimilationBasicDialogFragment.class.getName());
        }
    }

}
