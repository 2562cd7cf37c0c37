package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.util.ClassKeyFactory;

/**
 * A headless fragment that calls {@link #onIdleTimeout()} once the user has not interacted with the screen for a
 * given time. The time comes from the arguments (see {@link #setTimeoutArguments(Bundle, long)}); the hosting code
 * restarts the timer on every interaction with {@link #resetIdleTimer()}. The timer runs only while the fragment is
 * resumed.
 */
public abstract class AbstractIdleTimeoutFragment extends Fragment {

    /**
     * Argument key for the timeout in milliseconds.
     */
    private static final String ARG_LONG_TIMEOUT_MILLIS = ClassKeyFactory.getKey(AbstractIdleTimeoutFragment.class,
            "timeoutMillis"); //$NON-NLS-1$

    /**
     * The idle time in milliseconds after which {@link #onIdleTimeout()} is called; read from the arguments in
     * {@link #onCreate(Bundle)}.
     */
    protected long timeoutMillis;

    /**
     * True between {@link #onResume()} and {@link #onPause()}; a timeout that fires outside of that is ignored.
     */
    /* package */boolean resumed;

    /**
     * Runs the timer on the main thread.
     */
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted to {@link #handler} with the timeout as delay.
     */
    @NonNull
    private final Runnable idleTimeoutRunnable = new IdleTimeoutRunnable(this);

    /**
     * Puts the timeout into {@code args} and sets them as this fragment's arguments.
     *
     * @param args the arguments bundle to fill.
     * @param timeout the idle time in milliseconds after which {@link #onIdleTimeout()} is called.
     */
    public final void setTimeoutArguments(@NonNull final Bundle args, final long timeout) {
        args.putLong(ARG_LONG_TIMEOUT_MILLIS, timeout);
        setArguments(args);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (null == args || !args.containsKey(ARG_LONG_TIMEOUT_MILLIS)) {
            // A missing key would make getLong return 0, and the timeout would then fire at once,
            // so this fails early instead.
            throw new IllegalArgumentException("Arguments must be set with setTimeoutArguments()"); //$NON-NLS-1$
        }
        // There is no range check: a zero or negative value fires the timeout as soon as the main
        // thread is free.
        timeoutMillis = args.getLong(ARG_LONG_TIMEOUT_MILLIS);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before the timer is posted, so a timeout posted here is never seen as happening
        // outside the resumed state.
        resumed = true;
        // The idle time counts from the moment the screen is shown again.
        restartTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
        // Drops a pending timeout so it cannot fire while the screen is hidden; onResume posts a
        // fresh one.
        handler.removeCallbacks(idleTimeoutRunnable);
    }

    /**
     * Restarts the idle timer, for example because the user interacted with the screen.
     */
    public void resetIdleTimer() {
        // Calling this while paused still posts the runnable.
        restartTimer();
    }

    /**
     * Called on the main thread once the fragment has been resumed for {@link #timeoutMillis} without a call to
     * {@link #resetIdleTimer()}.
     */
    public abstract void onIdleTimeout();

    /**
     * Cancels a pending timeout and schedules a new one {@link #timeoutMillis} from now.
     */
    private void restartTimer() {
        // Removing first keeps at most one timeout pending. Without it, every reset would add
        // another post, and the earliest one would fire.
        handler.removeCallbacks(idleTimeoutRunnable);
        // For example, with timeoutMillis 30000 the timeout fires 30 s after the last reset or
        // resume.
        handler.postDelayed(idleTimeoutRunnable, timeoutMillis);
    }
}
