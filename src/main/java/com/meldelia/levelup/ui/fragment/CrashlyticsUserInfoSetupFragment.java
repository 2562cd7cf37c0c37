package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Fragment that manages getting the user ID and other pertinent information,
 * and passing it off to Crashlytics.
 */
public final class CrashlyticsUserInfoSetupFragment extends Fragment {
    /** The loader ID used for loading the user. */
    private static final int userLoaderId = IdGenerator.nextId();
    /** The loader ID used for loading the user's ID. */
    private static final int uidLoaderId = IdGenerator.nextId();

    /**
     * Passes the user's e-mail on to Crashlytics, or clears it when there is no user.
     */
    static void setUserEmail(final User user) {
        // A null user clears the e-mail, so a signed-out user is not left tagged on later crash
        // reports.
        if (user != null) {
            com.crashlytics.android.Crashlytics.setUserEmail(user.getEmail());
        } else {
            com.crashlytics.android.Crashlytics.setUserEmail(null);
        }
    }

    /**
     * Passes the user's ID on to Crashlytics.
     */
    static void setUserId(final Long userId) {
        // The ID is prefixed with "uid:", so a user ID of 42 is sent as "uid:42" and a null ID as
        // "uid:null".
        com.crashlytics.android.Crashlytics.setUserIdentifier("uid:" + userId);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two separate loaders are used, one for the e-mail and one for the ID, each with its own
        // callbacks.
        getLoaderManager()
                .restartLoader(userLoaderId, null,
                        new CrashlyticsUserLoaderCallbacks(this));
        getLoaderManager()
                .restartLoader(uidLoaderId, null,
                        new CrashlyticsUserIdLoaderCallbacks(this));
    }
}
