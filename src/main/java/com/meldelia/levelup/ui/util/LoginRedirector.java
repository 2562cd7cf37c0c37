package com.meldelia.levelup.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.meldelia.levelup.core.storage.provider.LevelUpProvider;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.R;

/**
 * Sends the user back to log in when the app has to log them out, e.g. after too many wrong PINs
 * or when the server no longer accepts the access token.
 */
public final class LoginRedirector {

    /**
     * Name of the shared preferences file of the library, cleared on logout.
     */
    private static final String CORE_PREFERENCES =
            "com.meldelia.levelup.core.storage_preferences"; //$NON-NLS-1$

    /**
     * Wipes the local data like a logout does (the database, including the access token, and the
     * shared preferences), tells the user why and restarts the app at the code screen, which
     * leads a logged-out user to log in again.
     *
     * @param activity the activity the user is in; it is finished.
     * @param messageResId the message telling the user why they were logged out.
     */
    public static void redirectToLogin(@NonNull final Activity activity,
            @StringRes final int messageResId) {
        // The application context is used so that the wipe and the toast outlive the activity
        // finished below.
        final Context context = activity.getApplicationContext();

        LevelUpProvider.resetDatabase(context);
        // commit() writes synchronously, so the cleared preferences are on disk before the app
        // restarts.
        context.getSharedPreferences(CORE_PREFERENCES, Context.MODE_PRIVATE).edit().clear()
                .commit();

        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();

        final Intent intent =
                IntentFactory.createIntent(activity, R.string.levelup_activity_code_screen);
        // CLEAR_TASK works only with NEW_TASK. Together they drop every screen of the old session,
        // so Back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Only static access is allowed.
     */
    private LoginRedirector() {
        throw Errors.unsupported(getClass());
    }
}
