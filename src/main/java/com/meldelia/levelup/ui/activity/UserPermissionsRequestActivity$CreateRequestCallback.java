package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.factory.json.PermissionsRequestJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the creation of a third-party app's permissions request: the created request is
 * shown in the {@link UserPermissionsRequestActivity} for the user to accept or reject.
 */
public final class UserPermissionsRequestActivity$CreateRequestCallback
        extends AbstractSubmitRequestCallback<PermissionsRequest> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<UserPermissionsRequestActivity$CreateRequestCallback> CREATOR =
            createCreator(UserPermissionsRequestActivity$CreateRequestCallback.class);

    /**
     * Constructor.
     */
    public UserPermissionsRequestActivity$CreateRequestCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public UserPermissionsRequestActivity$CreateRequestCallback(@NonNull final Parcel in) {
        super(in);
    }

    @NonNull
    @Override
    protected PermissionsRequest parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // The body is the single created request as a JSON object. A body that is not an object
        // throws JSONException.
        return new PermissionsRequestJsonFactory().from(new JSONObject(response.body));
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final PermissionsRequest data) {
        // parseResponse is declared NonNull, so checkNotNull only satisfies the Nullable
        // parameter. The shared showPermissionsRequest puts the request into the content
        // container.
        PermissionsRequestActivity.showPermissionsRequest(activity, FormatUtils.checkNotNull(data));
    }
}
