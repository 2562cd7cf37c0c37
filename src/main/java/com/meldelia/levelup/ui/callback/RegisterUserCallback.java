package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.UsersTable;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for a sign-up request. The new {@link User} is stored, then the login request built
 * from the same e-mail and password runs with the login callback.
 */
public final class RegisterUserCallback extends AbstractSubmitRequestCallback<User> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<RegisterUserCallback> CREATOR =
            createCreator(RegisterUserCallback.class);

    /**
     * The login request run after the sign-up.
     */
    @NonNull
    private final AbstractRequest loginRequest;

    /**
     * The callback of {@link #loginRequest}.
     */
    @NonNull
    private final AbstractLoginSubmitCallback loginCallback;

    /**
     * Constructor.
     *
     * @param loginRequest the login request to run after the sign-up.
     * @param loginCallback the callback of {@code loginRequest}.
     */
    public RegisterUserCallback(@NonNull final AbstractRequest loginRequest,
            @NonNull final AbstractLoginSubmitCallback loginCallback) {
        super();
        this.loginRequest = loginRequest;
        this.loginCallback = loginCallback;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public RegisterUserCallback(@NonNull final Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes: the superclass's fields, then the login
        // request, then its callback. Changing one order without the other breaks restoring.
        loginRequest = in.readParcelable(AbstractRequest.class.getClassLoader());
        loginCallback = in.readParcelable(AbstractLoginSubmitCallback.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(loginRequest, flags);
        dest.writeParcelable(loginCallback, flags);
    }

    @Nullable
    @Override
    protected User parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // A body that is not a JSON object throws JSONException here, before anything is stored.
        final User user = new UserJsonFactory().from(new JSONObject(response.body));

        // Upserting on "id" updates a row already stored for the same user instead of adding a
        // second one.
        ProviderUtils.upsertByColumn(context, UsersTable.getContentUri(context),
                UsersTable.toContentValues(user), "id");

        return user;
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final User data) {
        // The parsed user is not needed here. The login runs in a worker fragment started through
        // the activity's fragment manager.
        LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(), loginRequest,
                loginCallback);
    }
}
