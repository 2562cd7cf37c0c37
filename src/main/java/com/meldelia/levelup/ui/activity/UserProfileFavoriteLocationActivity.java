/*
 * Lets the user pick a favourite location by starting a location list request as the screen is
 * created. The request is built from the last known location, and a worker fragment found under
 * the LocationListRefreshCallback class name supplies its callback for reuse; otherwise a new
 * callback is made. The request is started with that callback and the location content URI, and
 * only then are the layout and title set.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.RequestInfoProvider;
import com.meldelia.levelup.core.net.api.factory.LocationRequestFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.LocationListRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.LocationUtils;

import java.util.Date;

/**
 * The activity that is launched to allow the user to choose their favorite location.
 */
public class UserProfileFavoriteLocationActivity extends UserProfileActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The last known location is taken from LocationUtils at this moment and fixed into the
        // request; the factory's last argument is null.
        final AbstractRequest request =
                new LocationRequestFactory(this, new AccessTokenCacheRetriever(),
                        new RequestInfoProvider(this),
                        LocationUtils.getLastKnownLocation(this), null).newRequest();

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final LocationListRefreshCallback callback;

        final LevelUpWorkerFragment<?> workerFragment =
                (LevelUpWorkerFragment<?>) fragmentManager.findFragmentByTag(LocationListRefreshCallback.class
                        .getName());

        // A worker fragment under this tag is left from an earlier instance of the activity, so
        // its callback is reused rather than a second one being made.
        if (null != workerFragment) {
            /* If we believe we're restoring from an Activity rotate/kill/relaunch, reuse the
             * LocationListRefreshCallback from the restored fragment. */
            callback = (LocationListRefreshCallback) workerFragment.getCallback();
        } else {
            // A fresh callback gets the current time as its Date.
            callback = new LocationListRefreshCallback(new Date());
        }

        // Besides the request and callback, the location content URI is passed, and the last two
        // arguments are null.
        LevelUpWorkerFragment.startRequest(fragmentManager, request, callback,
                LocationColumns.getContentUri(this), null, null);

        // The layout is set after the request has started; the title comes from the user profile
        // string.
        this.setContentView(LayoutIds.levelup_activity_user_profile_favorite_location);
        this.setTitle(StringIds.levelup_title_user_profile);
    }

}
