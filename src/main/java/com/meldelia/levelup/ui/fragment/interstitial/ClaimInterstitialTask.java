package com.meldelia.levelup.ui.fragment.interstitial;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.AsyncTask;

import com.meldelia.levelup.core.storage.provider.ScansTable;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.InterstitialRequestCode;
import com.meldelia.levelup.ui.StringIds;

/**
 * Insert claim id into database then start the claim activity
 */
final class ClaimInterstitialTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected final Void doInBackground(final Void... voids) {
        // The fragment may have detached while this ran in the background, so the insert is
        // skipped when there is no activity.
        final Activity activity = fragment.getActivity();

        if (activity != null) {
            final ContentResolver contentResolver = activity.getContentResolver();
            // Only the insert runs off the main thread; starting the activity waits for
            // onPostExecute so the claim row exists first.
            contentResolver.insert(ScansTable.getContentUri(activity),
                    ScansTable.toContentValues(claimId));
        }

        return null;
    }

    @Override
    protected final void onPostExecute(final Void result) {
        // Starts the claim activity only when this flag on the fragment is set; otherwise the
        // inserted claim is left for later.
        if (fragment.isResumed()) {
            // Start the claim activity.
            final Intent intent = IntentFactory.createIntent(fragment.getActivity(), StringIds.levelup_activity_claim);
            fragment.startActivityForResult(intent, InterstitialRequestCode.CLAIM.requestCode);
        }
    }

    /**
     * @param fragment the interstitial fragment that launched this task.
     * @param claimId the claim ID to claim.
     */
    public ClaimInterstitialTask(final ClaimInterstitialFragment fragment, final String claimId) {
        this.fragment = fragment;
        this.claimId = claimId;
    }

    /**
     * The fragment that launched this task.
     */
    final ClaimInterstitialFragment fragment;

    /**
     * The claim id to insert.
     */
    private final String claimId;
}
