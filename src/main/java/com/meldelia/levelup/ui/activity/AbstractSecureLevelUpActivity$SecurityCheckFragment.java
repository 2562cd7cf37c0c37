package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractIdleTimeoutFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.InterstitialRequestCode;

/**
 * A fragment to determine the lock state based upon the last unlock time. This fragment responds to these events:
 *
 * <ul>
 * <li>{@link #resetIdleTimer()} -- which resets the unlock time if the session has not yet timed out.</li>
 * <li>{@link #onIdleTimeout()} -- which refreshes the current lock state.</li>
 * <li>resuming -- which updates the lock state if the session has timed out.</li>
 * <li>{@link InterstitialRequestCode#SECURITY InterstitialRequestCode.SECURITY} results -- which unlock the app when
 * a user enters the PIN.</li>
 * </ul>
 */
public class AbstractSecureLevelUpActivity$SecurityCheckFragment extends AbstractIdleTimeoutFragment {

    /**
     * Keys for the three fields below in the saved instance state.
     */
    private static final String APP_LOCKED_KEY = ClassKeyFactory.getStateKey(
            AbstractSecureLevelUpActivity$SecurityCheckFragment.class, "mIsAppLocked");

    private static final String PRESENTING_LOCK_KEY = ClassKeyFactory.getStateKey(
            AbstractSecureLevelUpActivity$SecurityCheckFragment.class, "mIsPresentingLock");

    private static final String PIN_KEY = ClassKeyFactory.getStateKey(
            AbstractSecureLevelUpActivity$SecurityCheckFragment.class, "mPin");

    /**
     * Loader id for the PIN lookup registered with SecurityPasswordLoaderCallbacks.
     */
    static final int SECURITY_REQUEST_CODE = IdGenerator.nextId();

    /**
     * Static, so all instances share it and it outlives activity recreation. Long.MIN_VALUE plus a
     * timeout of 300000 is still far below any elapsedRealtime value, so the session counts as
     * timed out until the first unlock.
     */
    private static long sLastUnlockTime = Long.MIN_VALUE;

    /**
     * Starts locked, so the first updateLockState call reports a change only if it finds the app
     * unlocked.
     */
    private boolean mAppLocked = true;

    /**
     * True while the lock activity is showing; it keeps updateLockState from starting that
     * activity a second time.
     */
    private boolean mPresentingLock;

    /**
     * Null until the PIN loader delivers a value, and updateLockState does nothing while it is
     * null. An empty PIN never locks.
     */
    String mPin;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing value restores as locked.
            mAppLocked = savedInstanceState.getBoolean(APP_LOCKED_KEY, true);
            mPresentingLock = savedInstanceState.getBoolean(PRESENTING_LOCK_KEY);
            mPin = savedInstanceState.getString(PIN_KEY);
        }
        getLoaderManager().initLoader(SECURITY_REQUEST_CODE, null,
                new SecurityPasswordLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On resume the state is refreshed only after the session has timed out; otherwise it is
        // left unchanged.
        if (isTimedOut()) {
            updateLockState();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(APP_LOCKED_KEY, mAppLocked);
        outState.putBoolean(PRESENTING_LOCK_KEY, mPresentingLock);
        outState.putString(PIN_KEY, mPin);
    }

    /**
     * Handle the result of a Security prompt activity.
     *
     * <p>
     * If they successfully entered the security pin code, the session length will be reset.
     * </p>
     *
     * <p>
     * If they cancel the activity, the hosting activity is finished.
     * </p>
     *
     * @param requestCode the result of the original request.
     * @param resultCode the result of the activity.
     * @param data the {@link Intent} returned as the result of the original request (not used).
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the SECURITY request are handled; all other results are ignored.
        if (InterstitialRequestCode.SECURITY.matches(requestCode)) {
            switch (resultCode) {

                case Activity.RESULT_OK:
                    // The flag is cleared first so that a later timeout can present the lock
                    // again.
                    mPresentingLock = false;
                    // The unlock time is reset before updateLockState so isTimedOut is false and
                    // the app is reported unlocked.
                    resetUnlockTime();
                    updateLockState();
                    break;

                case Activity.RESULT_CANCELED:
                    getActivity().finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public final void onIdleTimeout() {
        updateLockState();
    }

    @Override
    public final void resetIdleTimer() {
        // Interaction extends the session only before it times out. Once it has timed out,
        // interaction cannot postpone the lock.
        if (!isTimedOut()) {
            resetUnlockTime();
        }
        super.resetIdleTimer();
    }

    /*
     * Checks whether the timeout has elapsed since the last unlock.
     */
    private boolean isTimedOut() {
        // Inclusive bound. With a last unlock at 10000 and a timeout of 60000, the session has
        // timed out from elapsedRealtime 70000 on.
        return sLastUnlockTime + timeoutMillis <= SystemClock.elapsedRealtime();
    }

    /**
     * Updates the application lock state by checking whether the user has a password set and the session has
     * timed out.
     *
     * The app is locked if a password is set and your session is expired.
     */
    final void updateLockState() {

        if (mPin == null) {
            return;
        }

        // Determine whether we should be locked.
        final boolean isLocked = !TextUtils.isEmpty(mPin) && isTimedOut();

        // Guarded by mPresentingLock so repeated timeouts do not start the lock activity twice.
        if (isLocked && !mPresentingLock) {
            mPresentingLock = true;
            final Context context = getActivity().getApplicationContext();
            final Intent intent = IntentFactory.createIntent(context,
                    StringIds.levelup_activity_lock);
            startActivityForResult(intent, InterstitialRequestCode.SECURITY.requestCode);
        }
        // While unlocked, every evaluation pushes the unlock time forward and restarts the idle
        // timer.
        if (!isLocked) {
            resetUnlockTime();
            // Unlocked: restart the idle timer.
            super.resetIdleTimer();
        }

        // The activity is told only on a change. Because mAppLocked starts true, a first
        // evaluation that finds the app unlocked reports false.
        if (isLocked != mAppLocked) {
            ((AbstractSecureLevelUpActivity) getActivity()).onLockStateChanged(isLocked);
        }
        mAppLocked = isLocked;
    }

    /**
     * Sets the timestamp in milliseconds since boot that now is now the last time the user was unlocked.
     */
    private static void resetUnlockTime() {
        // Milliseconds since boot, so changes to the wall clock do not affect the timeout.
        sLastUnlockTime = SystemClock.elapsedRealtime();
    }
}
