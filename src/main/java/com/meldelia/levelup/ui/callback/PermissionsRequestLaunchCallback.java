package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.factory.json.PermissionsRequestJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.push.StringIds;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;
import com.meldelia.levelup.ui.util.IntentFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Callback for the list of the user's pending permissions requests: when there is one, the
 * permissions request screen is opened, as for a permissions request push notification.
 */
public final class PermissionsRequestLaunchCallback
        extends AbstractParcelableLevelUpWorkerCallback<PermissionsRequest> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<PermissionsRequestLaunchCallback> CREATOR =
            createCreator(PermissionsRequestLaunchCallback.class);

    /**
     * Constructor.
     */
    public PermissionsRequestLaunchCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public PermissionsRequestLaunchCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * @return the first pending permissions request, or {@code null} if there is none.
     */
    @Nullable
    @Override
    public PermissionsRequest parseInBackground(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {
        // Any status other than OK, PROCESSING included, is passed on unchanged and no screen is
        // opened.
        if (ResponseStatus.OK != response.status) {
            throw new LevelUpResponseException(response, null);
        }

        try {
            final List<PermissionsRequest> requests =
                    new PermissionsRequestJsonFactory().fromList(new JSONArray(response.body));
            // Only the first pending request is kept; an empty array gives null.
            return requests.isEmpty() ? null : requests.get(0);
        } catch (final JSONException | JsonParseException e) {
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        }
    }

    /**
     * Opens the permissions request screen when a request is pending; nothing is shown
     * otherwise, nor when the list could not be loaded.
     *
     * @param activity the activity hosting the worker.
     * @param response the response.
     * @param result the first pending permissions request, or {@code null}.
     * @param isCached unused.
     */
    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final PermissionsRequest result,
            final boolean isCached) {
        // Null covers both "no pending request" and "parsing failed", and in neither case is
        // anything shown.
        if (null != result) {
            // The parsed request is not passed to the screen; only whether one exists matters
            // here.
            activity.startActivity(IntentFactory.createIntent(activity,
                    StringIds.levelup_activity_push_permissions_request));
        }
    }
}
