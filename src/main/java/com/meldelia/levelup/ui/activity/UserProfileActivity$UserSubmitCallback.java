package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.core.storage.provider.UsersTable;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the submission of the edited user profile: it stores the updated user and then
 * closes the profile screen.
 */
public final class UserProfileActivity$UserSubmitCallback extends AbstractSubmitRequestCallback<User> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<UserProfileActivity$UserSubmitCallback> CREATOR =
            createCreator(UserProfileActivity$UserSubmitCallback.class);

    /**
     * Constructor.
     */
    public UserProfileActivity$UserSubmitCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public UserProfileActivity$UserSubmitCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Parses the updated user and upserts it into the users table by its id, so that screens
     * observing the table show the new values.
     */
    @Override
    protected User parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        final User user = new UserJsonFactory().from(new JSONObject(response.body));
        // The upsert runs during parsing, so the table is updated before onParsedResponse closes
        // the screen. A row whose id column matches is updated; otherwise a new row is inserted.
        ProviderUtils.upsertByColumn(context, UsersTable.getContentUri(context),
                UsersTable.toContentValues(user), "id");
        return user;
    }

    /**
     * The profile is saved, so the screen is closed.
     */
    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final User data) {
        // data is not needed here, because the stored row already holds the new values.
        activity.finish();
    }
}
