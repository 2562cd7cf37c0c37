package com.meldelia.levelup.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.meldelia.levelup.ui.IntegerResourceIds;

/**
 * An abstract activity that requires authentication if so configured by a user. This is accomplished by adding a
 * {@link AbstractSecureLevelUpActivity$SecurityCheckFragment} to this activity to watch if the screen should be
 * locked. Whenever the lock state changes, {@link #onLockStateChanged(boolean)} is called so that the application can
 * present the appropriate interface to the user.
 */
public abstract class AbstractSecureLevelUpActivity extends NavigationActivity {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation. After recreation the saved fragment comes back with the saved
        // state, so adding another would leave two under one tag.
        if (savedInstanceState == null) {
            final Bundle args = new Bundle();
            final Resources res = getResources();
            // The idle timeout comes from an integer resource and is passed to the fragment
            // through its arguments.
            final int timeoutMillis = res.getInteger(IntegerResourceIds.levelup_security_timeout_millis);
            final AbstractSecureLevelUpActivity$SecurityCheckFragment fragment =
                    new AbstractSecureLevelUpActivity$SecurityCheckFragment();
            fragment.setTimeoutArguments(args, timeoutMillis);
            // Added without a container, tagged with its class name; onUserInteraction looks it up
            // by that same tag.
            getSupportFragmentManager().beginTransaction().add(fragment, AbstractSecureLevelUpActivity$SecurityCheckFragment.class.getName()).commit();
        }

    }

    /**
     * Resets the idle timer of the {@link AbstractSecureLevelUpActivity$SecurityCheckFragment} whenever the user
     * interacts with the activity.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Relies on the fragment added in onCreate, or restored with the saved state, being found
        // under the class-name tag.
        final AbstractSecureLevelUpActivity$SecurityCheckFragment fragment =
                (AbstractSecureLevelUpActivity$SecurityCheckFragment) getSupportFragmentManager()
                        .findFragmentByTag(AbstractSecureLevelUpActivity$SecurityCheckFragment.class.getName());
        fragment.resetIdleTimer();
    }

    /**
     * Implementing applications should present or remove an overlay window that prevents the user from taking any action
     * whenever <code>isAppLocked</code> is <code>true</code>.
     * 
     * @param isAppLocked <code>true</code> if the user must interact with a "lock screen" of some sort, and
     *        <code>false</code> otherwise.
     */
    protected abstract void onLockStateChanged(boolean isAppLocked);
}
