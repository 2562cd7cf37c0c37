/*
 * Shows why the user failed payment eligibility and re-checks their status. On first creation it
 * passes the Error from the launching intent to the NotPaymentEligibleFragment found by tag. It
 * also starts a user refresh request through LevelUpWorkerFragment against the users content URI.
 * On every resume it restarts a token refresh loader, so eligibility is checked again each time
 * the screen comes back. Callers attach the error with putError before starting the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.SignUpRequestBuilder;
import com.meldelia.levelup.core.storage.provider.UsersTable;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.UserRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.NotPaymentEligibleFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * An activity that shows an error to the user when they fail payment eligibility (e.g. not US,
 * can't link a credit card, etc).
 */
public class NotPaymentEligibleActivity extends NavigationActivity {
    /**
     * Generated once when the class loads, so every instance restarts the same loader ID.
     */
    private static final int loaderId = IdGenerator.nextId();

    /**
     * Intent extra key that contains the {@link com.meldelia.levelup.core.model.Error} to display.
     */
    private static final String EXTRA_KEY_ERROR_LIST =
            ClassKeyFactory.getKey(NotPaymentEligibleActivity.class,
                    "error");

    /**
     * Must be called on the launching intent, because onCreate reads this key back with
     * getParcelableExtra; without it the fragment receives null.
     */
    public static void putError(final Intent intent,
            final com.meldelia.levelup.core.model.Error error) {
        intent.putExtra(EXTRA_KEY_ERROR_LIST, error);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.levelup_activity_not_payment_eligible);
        setTitle(StringIds.levelup_title_not_payment_eligible);

        // Runs only on first creation, so recreation neither resets the error nor starts a second
        // refresh request.
        if (null == savedInstanceState) {
            // Show the error passed in and refresh the user.
            final com.meldelia.levelup.core.model.Error error = getIntent().getParcelableExtra(
                    EXTRA_KEY_ERROR_LIST);
            // The fragment must already be present under its class-name tag once setContentView
            // has inflated the layout.
            final NotPaymentEligibleFragment fragment = (NotPaymentEligibleFragment) getSupportFragmentManager()
                    .findFragmentByTag(NotPaymentEligibleFragment.class
                            .getName());
            fragment.setError(error);

            final Context context = getApplicationContext();
            final AbstractRequest signUpRequest = new SignUpRequestBuilder(
                    context, new AccessTokenCacheRetriever()).build();

            final UserRefreshCallback userRefreshCallback = new UserRefreshCallback(
                    signUpRequest,
                    FormatUtils.tagFor(UserRefreshCallback.class));

            final Uri usersUri = UsersTable.getContentUri(context);

            LevelUpWorkerFragment.startRequest(
                    FormatUtils.checkNotNull(getSupportFragmentManager()), signUpRequest,
                    userRefreshCallback, usersUri, null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Unlike initLoader, restartLoader discards any earlier loader with this ID, so a fresh
        // token refresh runs on each resume.
        final NotEligibleTokenRefreshTask notEligibleTokenRefreshTask = new NotEligibleTokenRefreshTask(
                this, getBaseContext(), loaderId);
        getSupportLoaderManager()
                .restartLoader(loaderId, null,
                        notEligibleTokenRefreshTask);
    }

    @Override
    protected final void setHomeAsUpEnabled(final boolean enabled) {
        super.setHomeAsUpEnabled(false);

    }
}
