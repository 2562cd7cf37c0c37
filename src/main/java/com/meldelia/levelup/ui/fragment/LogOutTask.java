package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.meldelia.levelup.core.storage.provider.LevelUpProvider;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Asynchronous task for powering the log out fragment.
 */
final class LogOutTask extends AsyncTask<Void, Void, Void> {

    /**
     * The fragment running this task.
     */
    final LogOutFragment fragment;

    /**
     * Application context.
     */
    private final Context context;

    /**
     * @param parentFragment the fragment running the task
     */
    LogOutTask(final LogOutFragment parentFragment) {
        this.fragment = parentFragment;
        // The application context outlives the fragment, which the background work needs.
        this.context = FormatUtils.checkNotNull(parentFragment.getActivity().getApplicationContext());
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        /*
         * Wipe out DB.
         */
        LevelUpProvider.resetDatabase(context);

        /*
         * Clear all shared preferences.
         */
        context.getSharedPreferences("com.meldelia.levelup.core.storage_preferences",
                Context.MODE_PRIVATE).edit().clear().commit();

        // The database reset comes before clearing preferences; commit writes synchronously on
        // this background thread.
        return null;
    }

    @Override
    protected final void onPostExecute(final Void result) {
        super.onPostExecute(result);
        // Completion is reported only while the fragment is resumed.
        if (fragment.isResumed()) {
            fragment.onLogOutComplete();
        }
    }
}
