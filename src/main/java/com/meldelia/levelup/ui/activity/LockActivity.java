/*
 * Hosts the password lock screen. It sets the lock layout and title, and sends key-up events to
 * the lock fragment, found by its class-name tag, before falling back to default handling. The Up
 * affordance stays off whatever callers ask for.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;

/**
 * Presents a {@link LockActivity$LevelUpLockFragment} screen that the user must unlock with a
 * password.
 */
public class LockActivity extends NavigationActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.levelup_activity_lock);
        setTitle(StringIds.levelup_title_lock);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        final LockActivity$LevelUpLockFragment fragment =
                (LockActivity$LevelUpLockFragment) getSupportFragmentManager().findFragmentByTag(LockActivity$LevelUpLockFragment.class
                        .getName());
        // A key is consumed only when the fragment exists and reports it handled; otherwise it
        // falls through to the superclass.
        if (fragment != null && fragment.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);

    }

    @Override
    protected final void setHomeAsUpEnabled(final boolean enabled) {
        super.setHomeAsUpEnabled(false);
    }
}
