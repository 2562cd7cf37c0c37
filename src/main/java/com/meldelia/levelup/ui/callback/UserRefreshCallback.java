package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.UsersTable;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback that stores the {@link User} of the response in {@link UsersTable}, keyed by its
 * web service id.
 */
public final class UserRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<UserRefreshCallback> CREATOR =
            createCreator(UserRefreshCallback.class);

    /**
     * Constructor.
     *
     * @param request the request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public UserRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public UserRefreshCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // A body that is not a JSON object throws JSONException here, so nothing is stored.
        final User result = new UserJsonFactory().from(new JSONObject(response.body));

        // Upserting on "id" updates the row already stored for this user instead of adding a
        // duplicate.
        ProviderUtils.upsertByColumn(context, UsersTable.getContentUri(context),
                UsersTable.toContentValues(result), "id");

        // The stored user is also handed on as the result.
        return result;
    }
}
