package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the registration look-up of an e-mail address. The {@link Registration} found for
 * the address is passed to {@link #onRegistrationResult(FragmentActivity, Registration)}; when the
 * address has none ({@link ResponseStatus#ERROR_NOT_FOUND}), {@code null} is passed instead.
 */
public abstract class AbstractRegistrationSubmitCallback
        extends AbstractSubmitRequestCallback<Registration> {

    /**
     * Constructor.
     */
    public AbstractRegistrationSubmitCallback() {
        super();
    }

    /**
     * Constructor for {@link android.os.Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractRegistrationSubmitCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Called on the main thread with the result of the look-up.
     *
     * @param activity the activity hosting the worker.
     * @param registration the registration of the address, or {@code null} if it has none.
     */
    protected abstract void onRegistrationResult(@NonNull final FragmentActivity activity,
            @Nullable final Registration registration);

    @Nullable
    @Override
    protected final Registration parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // Nothing is stored here. The parsed registration only reaches onRegistrationResult.
        return new GsonModelFactory<Registration>("registration", Registration.class, true)
                .from(new JSONObject(response.body));
    }

    @Override
    protected final void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final Registration data) {
        onRegistrationResult(activity, data);
    }

    /**
     * This check comes before the base handling, which would otherwise show an error dialog for a
     * not-found status.
     */
    @Override
    public final void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final Registration result,
            final boolean isCached) {
        // An unknown address is an answer, not an error: it leads to sign-up.
        if (ResponseStatus.ERROR_NOT_FOUND == response.status) {
            // A not-found response passes no result, so null here means the address has no
            // registration.
            onRegistrationResult(activity, null);
        } else {
            // A success reaches onRegistrationResult through onParsedResponse. Upgrade, login and
            // other errors get the base handling.
            super.onResult(activity, response, result, isCached);
        }
    }
}
