package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.a.j;
import android.support.v4.app.aq;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.cursor.UserLoader;

/**
 * Loader callbacks for the {@link User}.
 */
final class UserLoaderCallbacks2 implements aq<User> {
    /**
     * The fragment we're attached to.
     */
    final AbstractCreditCardAddFragment fragment;

    /**
     * @param f the {@link AbstractCreditCardAddFragment} who owns this.
     */
    private UserLoaderCallbacks2(final AbstractCreditCardAddFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractCreditCardAddFragment} who owns this.
     * @param unused not used.
     */
    /* package */UserLoaderCallbacks2(final AbstractCreditCardAddFragment f, final byte unused) {
        this(f);
    }

    @Override
    public j<User> a(final int id, final Bundle args) {
        if (AbstractCreditCardAddFragment.loaderId != id) {
            throw new AssertionError();
        }

        final UserLoader loader = new UserLoader(fragment.D);
        return loader;
    }

    @Override
    public void a(final j<User> loader) {
        // Nothing.
    }

    @Override
    public void a(final j<User> loader, final User user) {
        // Results delivered while the activity finishes are dropped.
        if (!fragment.D.isFinishing()) {
            (new Object[1])[0] = user;

            // A null user keeps the content hidden until a later load delivers one.
            if (null != user) {
                fragment.setContentVisible(true);
            }
        }
    }
}
