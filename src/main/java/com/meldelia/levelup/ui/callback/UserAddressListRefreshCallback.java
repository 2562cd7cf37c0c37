package com.meldelia.levelup.ui.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.UserAddress;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.UserAddressesTable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Refresh callback that replaces the stored {@link UserAddress} list with the one of the
 * response.
 */
public final class UserAddressListRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<UserAddressListRefreshCallback> CREATOR =
            createCreator(UserAddressListRefreshCallback.class);

    /**
     * Constructor.
     *
     * @param request the user addresses request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public UserAddressListRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public UserAddressListRefreshCallback(@NonNull final Parcel in) {
        // No state of its own beyond what the superclass parcels.
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        final ContentResolver resolver = context.getContentResolver();
        final Uri addressesUri = UserAddressesTable.getContentUri(context);

        // The response lists all of the user's addresses, so those no longer in it go.
        resolver.delete(addressesUri, null, null);
        // Each array element is read by the "user_address" factory. An empty array leaves no
        // stored addresses, because the delete above already ran.
        for (final UserAddress address
                : new GsonModelFactory<UserAddress>("user_address",
                UserAddress.class, true).fromList(new JSONArray(response.body))) {
            resolver.insert(addressesUri, UserAddressesTable.toContentValues(address));
        }

        // Nothing is passed on as the result; the addresses are only stored.
        return null;
    }
}
