package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.cursor.UserLoader;

/**
 * Loader callbacks for the {@link User}.
 */
final class CreditCardAddUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<User> {
    /**
     * The fragment we're attached to.
     */
    final AbstractCreditCardAddFragment fragment;

    /**
     * @param f the {@link AbstractCreditCardAddFragment} who owns this.
     */
    private CreditCardAddUserLoaderCallbacks(final AbstractCreditCardAddFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractCreditCardAddFragment} who owns this.
     * @param unused not used.
     */
    /* package */CreditCardAddUserLoaderCallbacks(final AbstractCreditCardAddFragment f,
            final byte unused) {
        this(f);
    }

    @Override
    public Loader<User> onCreateLoader(final int id, final Bundle args) {
        // These callbacks serve one loader id; any other id is a programming error.
        if (AbstractCreditCardAddFragment.loaderId != id) {
            throw new AssertionError();
        }

        // The loader needs only the activity; args are ignored.
        final UserLoader loader = new UserLoader(fragment.getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(final Loader<User> loader) {
        // Nothing.
    }

    @Override
    public void onLoadFinished(final Loader<User> loader, final User user) {
        // Results delivered while the activity finishes are dropped.
        if (!fragment.getActivity().isFinishing()) {
            // A null user keeps the content hidden until a later load delivers one.
            if (null != user) {
                // A null user never hides content shown by an earlier load.
                fragment.setContentVisible(true);
            }
        }
    }
}
