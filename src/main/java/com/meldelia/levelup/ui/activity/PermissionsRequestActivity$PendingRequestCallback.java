package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.factory.json.PermissionsRequestJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Callback for the list of the user's pending permissions requests: the first one is shown in the
 * {@link PermissionsRequestActivity}; without one the activity ends with
 * {@link Activity#RESULT_CANCELED}.
 */
public final class PermissionsRequestActivity$PendingRequestCallback
        extends AbstractSubmitRequestCallback<PermissionsRequest> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<PermissionsRequestActivity$PendingRequestCallback> CREATOR =
            createCreator(PermissionsRequestActivity$PendingRequestCallback.class);

    /**
     * Constructor.
     */
    public PermissionsRequestActivity$PendingRequestCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public PermissionsRequestActivity$PendingRequestCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * @return the first pending permissions request, or {@code null} if there is none.
     */
    @Nullable
    @Override
    protected PermissionsRequest parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // The body must be a JSON array. Any other body throws JSONException out of this method.
        final List<PermissionsRequest> requests =
                new PermissionsRequestJsonFactory().fromList(new JSONArray(response.body));
        // Several requests may be pending, but only the first is shown. An empty list becomes
        // null, so onParsedResponse ends the activity instead.
        return requests.isEmpty() ? null : requests.get(0);
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final PermissionsRequest data) {
        // With nothing to review, the caller gets RESULT_CANCELED, which is the same result a
        // rejection gives.
        if (null == data) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            // This replaces whatever is in the content container with the fragment for this
            // request.
            PermissionsRequestActivity.showPermissionsRequest(activity, data);
        }
    }
}
