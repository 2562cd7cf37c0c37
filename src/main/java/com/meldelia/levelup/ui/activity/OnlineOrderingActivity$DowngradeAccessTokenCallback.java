package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.callback.AbstractDowngradeAccessTokenCallback;

/**
 * A result receiver that takes care of loading the access token into the Activity from the request.
 */
/* package */class OnlineOrderingActivity$DowngradeAccessTokenCallback extends AbstractDowngradeAccessTokenCallback {

    /**
     * Parcelable needs a public static CREATOR; this one is built for this class, which has the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<OnlineOrderingActivity$DowngradeAccessTokenCallback> CREATOR =
            createCreator(OnlineOrderingActivity$DowngradeAccessTokenCallback.class);

    /**
     * Constructor.
     *
     * @param request the request to retrieve the access token.
     */
    public OnlineOrderingActivity$DowngradeAccessTokenCallback(final AbstractRequest request) {
        super(request, FormatUtils.tagFor(OnlineOrderingActivity$DowngradeAccessTokenCallback.class));
    }

    /**
     * {@link Parcelable} constructor.
     *
     * @param in parcel to read from
     */
    public OnlineOrderingActivity$DowngradeAccessTokenCallback(final Parcel in) {
        super(in);
    }

    @Override
    protected final void onAccessTokenDowngraded(final android.support.v4.app.FragmentActivity activity, final AccessToken accessToken) {
        // A finishing activity gets no token, so no loaders start on it.
        if (activity.isFinishing()) {
            return;
        }

        // Only an OnlineOrderingActivity is updated; any other activity that receives the result
        // ignores it.
        if (activity instanceof OnlineOrderingActivity) {
            /*
             * Load up the new, downgraded access token and start loading the
             * rest of what the ordering page needs.
             */
            OnlineOrderingActivity.onAccessTokenLoaded((OnlineOrderingActivity) activity, accessToken);
        }
    }
}
