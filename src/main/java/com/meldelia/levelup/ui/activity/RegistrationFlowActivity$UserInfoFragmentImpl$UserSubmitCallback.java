/*
 * Handles the response to the user-info submit request. parseResponse builds a User from the JSON
 * body and writes it to the users table. onParsedResponse then picks the next step from a campaign
 * id resource: a positive id starts the assimilation campaign refresh and shows the assimilation
 * screen, and any other value finishes the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.core.storage.provider.UsersTable;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback that stores the submitted user and then continues with the
 * assimilation campaign or finishes the activity.
 */
public final class RegistrationFlowActivity$UserInfoFragmentImpl$UserSubmitCallback
        extends AbstractSubmitRequestCallback {

    /**
     * Constant used for {@link Parcelable}.
     */
    public static final Parcelable.Creator<RegistrationFlowActivity$UserInfoFragmentImpl$UserSubmitCallback> CREATOR = createCreator(RegistrationFlowActivity$UserInfoFragmentImpl$UserSubmitCallback.class);

    /**
     * Instantiate a new callback.
     */
    public RegistrationFlowActivity$UserInfoFragmentImpl$UserSubmitCallback() {
    }

    public RegistrationFlowActivity$UserInfoFragmentImpl$UserSubmitCallback(final Parcel in) {
        super(in);
    }

    @Override
    protected final Parcelable parseResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        // A body that is not valid JSON throws JSONException out of this method before anything is
        // stored.
        final User result = new UserJsonFactory().from(new JSONObject(response.body));
        // Stored through ProviderUtils.upsertByColumn with "id" as the matching column, before
        // onParsedResponse runs.
        ProviderUtils.upsertByColumn(context, UsersTable.getContentUri(context),
                UsersTable.toContentValues(result), "id");
        return result;
    }

    @Override
    protected final void onParsedResponse(final FragmentActivity activity,
            final Parcelable result) {
        final Resources res = activity.getResources();
        final int assimilationCampaignId = res
                .getInteger(IntegerResourceIds.levelup_assimilation_campaign_id);
        // For example, an id of 12 gives true and leads to assimilation, while 0 or a negative id
        // gives false and the activity finishes.
        final boolean isAssimilating = assimilationCampaignId > 0;

        if (isAssimilating) {
            // Refresh the assimilation campaign, then show the assimilation screen.
            RegistrationFlowActivity.refreshAssimilationCampaign(activity);

            // The refresh worker is started first, and then this screen replaces the content with
            // the back stack cleared; both read the same campaign id resource.
            RegistrationFlowActivity.showFragment(activity, new RegistrationFlowActivity$RegisterFlowAssimilationFragment(),
                    AbstractAssimilationFragment.class.getName(), false);
        } else {
            activity.finish();
        }
    }
}
