/*
 * Routes lock keypad clicks to the lock fragment: the backspace key removes the last entry, and
 * any other clicked view is passed to enterKey itself, so enterKey works out which key was
 * pressed.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ViewIds;

final class LockKeyClickListener implements View.OnClickListener {
    final AbstractLockFragment fragment;

    private LockKeyClickListener(AbstractLockFragment abstractLockFragment) {
        this.fragment = abstractLockFragment;
    }

    LockKeyClickListener(AbstractLockFragment abstractLockFragment, byte b) {
        this(abstractLockFragment);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == ViewIds.levelup_lock_key_backspace) {
            this.fragment.deleteLast();
        } else {
            this.fragment.enterKey(view);
        }
    }
}
