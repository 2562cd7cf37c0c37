/*
 * Handles the response to the assimilation campaign claim request. parseResponse turns the JSON
 * body into a Claim, and onParsedResponse toasts the claimed amount and finishes the activity. The
 * parsed Claim passes from the first method to the second as a Parcelable.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.factory.json.ClaimJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback passed into
 * {@link RegistrationFlowActivity$RegisterFlowAssimilationFragment} for
 * receiving the {@link Claim} of the assimilation campaign. It shows the
 * claimed value, if any, and finishes the activity.
 */
public final class RegistrationFlowActivity$RegisterFlowAssimilationCampaignClaimingCallback extends AbstractSubmitRequestCallback {

    /**
     * Constant used for {@link Parcelable}.
     */
    public static final Parcelable.Creator<RegistrationFlowActivity$RegisterFlowAssimilationCampaignClaimingCallback> CREATOR = createCreator(RegistrationFlowActivity$RegisterFlowAssimilationCampaignClaimingCallback.class);

    /**
     * Instantiate a new callback.
     */
    public RegistrationFlowActivity$RegisterFlowAssimilationCampaignClaimingCallback() {
    }

    public RegistrationFlowActivity$RegisterFlowAssimilationCampaignClaimingCallback(final Parcel in) {
        super(in);
    }

    @Override
    protected final Parcelable parseResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        // A body that is not a JSON object throws JSONException, which parseResponse passes to its
        // caller instead of catching.
        final JSONObject json = new JSONObject(response.body);
        final Claim result = new ClaimJsonFactory().from(json);

        return result;
    }

    @Override
    protected final void onParsedResponse(final FragmentActivity activity, final Parcelable result) {
        // The cast relies on parseResponse having returned a Claim.
        final Claim claim = (Claim) result;
        final MonetaryValue value = FormatUtils.checkNotNull(claim).getValue();

        // A claim with no value still finishes the activity below, just without the toast.
        if (null != value) {
            // The formatted amount with its currency symbol fills the success format string, and
            // the toast stays up for Toast.LENGTH_LONG.
            final CharSequence successMessage = activity
                    .getString(StringIds.levelup_assimilation_success_message_format,
                            value.getFormattedAmountWithCurrencySymbol(activity));
            Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show();
        }

        // Runs whether or not a value was shown, ending the registration flow.
        activity.finish();
    }

}
