package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.PreferenceLoader;

/**
 * Loads the password attempt count preference.
 */
final class LockAttemptCountLoaderCallbacks implements LoaderManager.LoaderCallbacks<Integer> {

    /**
     * The {@link LockActivity$LevelUpLockFragment}.
     */
    final LockActivity$LevelUpLockFragment mFragment;

    /**
     * Constructor.
     *
     * @param fragment the fragment which will listen
     */
    public LockAttemptCountLoaderCallbacks(@NonNull final LockActivity$LevelUpLockFragment fragment) {
        // Holds the lock fragment that receives the attempt count.
        mFragment = fragment;
    }

    @NonNull
    @Override
    public android.support.v4.content.Loader<Integer> onCreateLoader(final int id,
            @SuppressWarnings("MismatchedQueryAndUpdateOfCollection") final Bundle args) {

        // Reads the integer attempt count preference through the fragment's getActivity(), which
        // must not be null.
        return new PreferenceLoader<>(
                "com.meldelia.levelup.ui.storage.preference.integer_password_attempt_count",
                Integer.class, FormatUtils.checkNotNull(mFragment.getActivity()));
    }

    @Override
    public void onLoadFinished(@NonNull final android.support.v4.content.Loader<Integer> loader,
            @Nullable final Integer integer) {
        // Throws if getActivity() is null; once the activity is finishing the result is dropped.
        if (mFragment.getActivity().isFinishing()) {
            return;
        }

        // A missing preference counts as zero attempts.
        if (null != integer) {
            LockActivity$LevelUpLockFragment.onAttemptCountLoaded(mFragment, integer);
        } else {
            LockActivity$LevelUpLockFragment.onAttemptCountLoaded(mFragment, 0);
        }
    }

    @Override
    public void onLoaderReset(@NonNull final android.support.v4.content.Loader<Integer> loader) {
    }
}
