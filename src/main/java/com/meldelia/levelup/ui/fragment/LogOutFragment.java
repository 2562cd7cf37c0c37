package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Headless fragment that logs the user out: it wipes the local data (the database, including the access token, and
 * the library's shared preferences) in the background, then restarts the app at the code screen, which leads the
 * logged-out user to the landing screen. The fragment is retained, so the work runs once even if the activity is
 * recreated meanwhile.
 */
public final class LogOutFragment extends Fragment {

    /**
     * The task wiping the data, or null before it is started.
     */
    @Nullable
    private LogOutTask task;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without retaining, a recreated activity would build a new fragment whose onCreate starts
        // a second wipe.
        setRetainInstance(true);

        // A retained fragment is created once, so the data is wiped once.
        task = new LogOutTask(this);
        task.execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The task reports completion only to a resumed fragment; one that finished while the
        // fragment was paused is picked up here.
        if (null != task && AsyncTask.Status.FINISHED == task.getStatus()) {
            onLogOutComplete();
        }
    }

    /**
     * Called once the local data has been wiped: restarts the app at the code screen.
     */
    /* package */void onLogOutComplete() {
        final FragmentActivity activity = getActivity();
        // A detached fragment does nothing here; its next onResume finds the finished task and
        // calls back in.
        if (null != activity && !activity.isFinishing()) {
            final Intent intent = IntentFactory.createIntent(activity, StringIds.levelup_activity_code_screen);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return
            // to screens of the logged-out user.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Once finishing, the isFinishing check makes any later call here a no-op.
            activity.finish();
        }
    }
}
