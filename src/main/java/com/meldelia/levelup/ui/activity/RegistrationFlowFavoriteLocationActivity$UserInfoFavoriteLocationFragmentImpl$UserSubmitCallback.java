/*
 * Handles the server's reply to the optional user info and favorite location submission.
 * parseResponse turns the body into a User and stores it in the users table. onParsedResponse then
 * either moves on to the assimilation campaign screen or closes the activity, depending on a
 * configured campaign id. The CREATOR and the Parcel constructor let the callback be rebuilt from
 * a Parcel.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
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
 * Callback to be executed upon submission of user profile info (optional) and the favorite
 * location (optional).
 */
public final class RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback extends AbstractSubmitRequestCallback {

    /**
     * {@code Parcelable.Creator} instance.
     *
     * @see android.os.Parcelable.Creator
     */
    public static final Parcelable.Creator<RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback> CREATOR =
            createCreator(RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback.class);

    /**
     * A body that is not a JSON object throws JSONException before anything is written.
     */
    @Override
    protected final Parcelable parseResponse(final Context applicationContext,
            final LevelUpResponse result) throws JSONException {
        final User user =
                new UserJsonFactory().from(new JSONObject(result.body));

        // The row is matched on its "id" column, so a user that is already stored is updated
        // rather than inserted again.
        ProviderUtils.upsertByColumn(applicationContext,
                UsersTable.getContentUri(applicationContext), UsersTable.toContentValues(user), "id");

        return user;
    }

    @Override
    protected final void onParsedResponse(final FragmentActivity activity,
            final Parcelable result) {
        // The campaign id comes from an integer resource. Any value above 0, such as 5, refreshes
        // that campaign and shows the assimilation fragment, while 0 or less just closes the
        // activity.
        if (activity.getResources().
                getInteger(IntegerResourceIds.levelup_assimilation_campaign_id) > 0) {
            RegistrationFlowActivity.refreshAssimilationCampaign(activity);
            RegistrationFlowActivity.showFragment(activity, new RegistrationFlowActivity$RegisterFlowAssimilationFragment(),
                    AbstractAssimilationFragment.class.getName(), false);
        } else {
            activity.finish();
        }
    }

    public RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback() {
    }

    public RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback(final Parcel inParcel) {
        super(inParcel);
    }

}
