package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.R;

/**
 * Turns the PIN lock on or off ({@code levelup_activity_create_lock}, from the drawer and the
 * settings): without a PIN the user chooses one and enters it again; with one, entering it turns
 * the lock off. See {@link CreateLockActivity$CreateLockFragment}.
 */
public final class CreateLockActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.levelup_activity_create_lock);
        setTitle(R.string.levelup_title_create_lock);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Hardware digit keys and DEL go to the keypad, as on the lock screen.
        final CreateLockActivity$CreateLockFragment fragment =
                (CreateLockActivity$CreateLockFragment) getSupportFragmentManager()
                        .findFragmentByTag(CreateLockActivity$CreateLockFragment.class.getName());
        // The lookup returns null when no fragment carries the tag. Keys the keypad does not take
        // fall through to the default handling.
        if (fragment != null && fragment.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
