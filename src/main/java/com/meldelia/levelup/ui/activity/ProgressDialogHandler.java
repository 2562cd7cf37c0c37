package com.meldelia.levelup.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;

import java.lang.ref.WeakReference;

/**
 * {@link android.os.Handler} for asynchronously showing a progress dialog.
 */
final class ProgressDialogHandler extends Handler {

    /**
     * The activity.
     */
    @NonNull
    private final WeakReference<android.support.v4.app.FragmentActivity> mActivityRef;

    /**
     * @param activity the activity to which the dialog will be shown
     */
    ProgressDialogHandler(@NonNull final android.support.v4.app.FragmentActivity activity) {
        // Weak, so a pending message does not keep a finished activity alive.
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(@NonNull final Message msg) {
        final android.support.v4.app.FragmentActivity activity = mActivityRef.get();
        // Only message 0 is handled; every other what value is ignored.
        switch (msg.what) {
            case 0:
                // Show the progress dialog.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ProgressDialogFragment.show(activity.getSupportFragmentManager());
                break;
        }
    }
}
