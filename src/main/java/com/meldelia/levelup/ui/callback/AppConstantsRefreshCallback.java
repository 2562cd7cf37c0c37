package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.AppConstantsTable;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback that stores the {@link AppConstants} of the white-label app in
 * {@link AppConstantsTable}, keyed by the app's web service id.
 */
public final class AppConstantsRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AppConstantsRefreshCallback> CREATOR =
            createCreator(AppConstantsRefreshCallback.class);

    /**
     * Constructor.
     *
     * @param request the request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public AppConstantsRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AppConstantsRefreshCallback(@NonNull final Parcel in) {
        // CREATOR calls this constructor reflectively, so it must stay.
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // The body is parsed before any write, so an unusable body leaves the stored constants
        // untouched and is reported as ERROR_PARSING.
        final AppConstants result = new GsonModelFactory<AppConstants>("white_label_app",
                AppConstants.class, true).from(new JSONObject(response.body));

        // Upserted on the id column, so a refresh overwrites the app's row instead of adding
        // another.
        ProviderUtils.upsertByColumn(context, AppConstantsTable.getUri(context),
                AppConstantsTable.toContentValues(result), "id");

        // Returned to onParsedResponse, which does nothing in the base class.
        return result;
    }
}
