package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meldelia.levelup.analytics.tracker.AnalyticsTracker;
import com.meldelia.levelup.core.storage.SecurePreferences;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractLockFragment;
import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.LoginRedirector;

/**
 * A fragment implementing the password lock screen.
 */
public final class LockActivity$LevelUpLockFragment extends AbstractLockFragment {
    /**
     * Preference name for where to store the integer number of password attempts. Values are stored
     * as String.
     */
    protected static final String PREF_LOCK_INTEGER_PASSWORD_ATTEMPT_COUNT =
            "com.meldelia.levelup.ui.storage.preference.integer_password_attempt_count"; //$NON-NLS-1$

    /**
     * The number of attempts allowed when entering a password.
     */
    private final int MAX_ATTEMPTS = 6;

    /**
     * Loader ID for loading the stored number of password attempts.
     */
    private final static int LOADER_PASSWORD_ATTEMPTS =
            IdGenerator.nextId();

    /**
     * If {@link #attemptCount} is set equal to this value, it means the actual attempt count has
     * not been retrieved from secure storage or memory yet.
     */
    private final int ATTEMPT_COUNT_NOT_YET_STORED_VALUE = -1;

    /**
     * A handler for the progress dialog.
     */
    ProgressDialogHandler progressDialogHandler;

    /**
     * The number of failed attempts up to a maximum of allowed tries (MAX_ATTEMPTS).
     */
    int attemptCount = ATTEMPT_COUNT_NOT_YET_STORED_VALUE;

    /**
     * A pending password that needs to be compared against the cache.
     */
    String pendingPassword;

    /**
     * Loader callbacks that load the stored number of failed attempts.
     */
    private final LockAttemptCountLoaderCallbacks mLockAttemptCountLoaderCallbacks =
            new LockAttemptCountLoaderCallbacks(this);

    /**
     * Stores the loaded attempt count and checks a password that was entered while it was loading.
     *
     * @param fragment the fragment to update.
     * @param attemptCount the loaded attempt count.
     */
    static void onAttemptCountLoaded(final LockActivity$LevelUpLockFragment fragment,
            final Integer attemptCount) {
        // The count must be set before the pending password is checked; while it is still -1,
        // onPinEntered would hold the password again instead of checking it.
        fragment.attemptCount = attemptCount;
        final String pendingPassword = fragment.pendingPassword;
        if (pendingPassword != null) {
            fragment.onPinEntered(pendingPassword);
            fragment.pendingPassword = null;
            // Sent only after a held password has been checked, matching the progress dialog shown
            // while the count was loading.
            fragment.progressDialogHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialogHandler = new ProgressDialogHandler(FormatUtils
                .checkNotNull(getActivity()));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Until this loader delivers, attemptCount stays at -1 and any entered password is held in
        // pendingPassword.
        getLoaderManager().initLoader(LOADER_PASSWORD_ATTEMPTS, null,
                mLockAttemptCountLoaderCallbacks);
    }

    @Override
    // Default to the password prompt if no message has been set yet.
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (TextUtils.isEmpty(message)) {
            setMessage(getString(
                    StringIds.levelup_lock_enter_password));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // saveAttemptCount skips the write while the count is still -1, so a count that was never
        // loaded does not overwrite the stored one.
        saveAttemptCount(getActivity());
    }

    @Override
    protected final void onPinEntered(final String enteredPin) {
        // Only the latest entry is held while loading; a second entry before the count arrives
        // replaces the first pending password.
        if (ATTEMPT_COUNT_NOT_YET_STORED_VALUE == attemptCount) {
            pendingPassword = enteredPin;
            final android.support.v4.app.FragmentManager manager = getFragmentManager();
            if (null == manager.findFragmentByTag(ProgressDialogFragment.class
                    .getName())) {

                // Show a progress dialog until the attempt count has loaded.
                ProgressDialogFragment
                        .newInstance(StringIds.levelup_progress_dialog_default_text)
                        .show(manager,
                                ProgressDialogFragment.class
                                        .getName());
            }

        } else {

            // A correct entry resets the count to 0 and stores it before finishing, so the next
            // lock starts with all six tries.
            if (TextUtils.equals(enteredPin, pin)) {
                attemptCount = 0;
                saveAttemptCount(getActivity());
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                // Failures are kept in memory here; the count is written only by saveAttemptCount,
                // on a correct entry or from onPause().
                attemptCount++;

                final Activity activity = FormatUtils.checkNotNull(getActivity());

                AnalyticsTracker
                        .trackEvent(
                                activity,
                                activity.getString(StringIds.levelup_analytics_category_ui_action),
                                activity.getString(StringIds.levelup_analytics_action_password_lock_attempt),
                                activity.getString(StringIds.levelup_analytics_label_password_attempt_number),
                                Long.valueOf(attemptCount));

                // With MAX_ATTEMPTS at 6, failures 1 to 5 show the retry message and the sixth
                // logs the user out.
                if (MAX_ATTEMPTS > attemptCount) {
                    setMessage(getString(
                            StringIds.levelup_lock_incorrect_password));
                } else {
                    AnalyticsTracker.trackEvent(
                            activity,
                            activity.getString(StringIds.levelup_analytics_category_ui_action),
                            activity.getString(StringIds.levelup_analytics_action_password_lock_attempt),
                            activity.getString(StringIds.levelup_analytics_label_log_out), null);

                    LoginRedirector.redirectToLogin(activity, StringIds.levelup_lock_too_many_attempts);
                }
            }
        }
    }

    @Override
    protected final void setPin(final String pin) {
        // An empty pin needs no unlock, so the activity returns RESULT_OK at once. A null pin
        // throws NullPointerException here.
        if (pin.isEmpty()) {
            // If nothing is passed in, resume immediately
            getActivity().setResult(Activity.RESULT_OK);
            // Just close the activity.
            getActivity().finish();
        } else {
            super.setPin(pin);
        }
    }

    /**
     * Saves the current attempt count (if needed).
     *
     * @param activity the activity used to save the count.
     */
    private void saveAttemptCount(final Activity activity) {
        // -1 means the stored count has not been read yet; writing it would replace the real
        // count.
        if (ATTEMPT_COUNT_NOT_YET_STORED_VALUE == attemptCount) {
            // Attempt count has not yet been updated from storage.
            return;
        }

        // Stored as a decimal string, e.g. 3 is saved as "3", matching the String storage of this
        // preference.
        SecurePreferences.putString(FormatUtils.checkNotNull(activity),
                PREF_LOCK_INTEGER_PASSWORD_ATTEMPT_COUNT,
                Integer.toString(attemptCount));
    }
}
