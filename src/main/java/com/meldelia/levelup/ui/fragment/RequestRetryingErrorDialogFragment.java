/*
 * Error dialog that can run a failed request again. Callers put the callback, request, worker
 * fragment tag and finish flag into the arguments bundle with putRequestArguments; onAttach reads
 * them back into fields and requires the first three to be non-null. Cancelling the dialog
 * finishes the host activity when the finish flag is set.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.callback.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.dialog.AbstractRetryingBasicDialogFragment;

public final class RequestRetryingErrorDialogFragment extends AbstractRetryingBasicDialogFragment {
    /**
     * Each argument key comes from ClassKeyFactory, built from this class and the field name.
     */
    private static final String callbackKey = ClassKeyFactory.getKey(RequestRetryingErrorDialogFragment.class, "mCallback");
    private static final String finishOnDismissKey = ClassKeyFactory.getKey(RequestRetryingErrorDialogFragment.class, "mFinishOnDismiss");
    private static final String requestKey = ClassKeyFactory.getKey(RequestRetryingErrorDialogFragment.class, "mRequest");
    private static final String retryWorkerFragmentTagKey = ClassKeyFactory.getKey(RequestRetryingErrorDialogFragment.class, "mRetryWorkerFragmentTag");
    LevelUpWorkerCallback<Parcelable> callback;
    boolean finishOnDismiss;
    AbstractRequest request;
    String retryWorkerFragmentTag;

    /**
     * Must run before the fragment attaches, since onAttach reads these keys; the callback and
     * request go in as Parcelables so they stay in the arguments when the fragment is recreated.
     */
    public final void putRequestArguments(Bundle bundle, String title, String message, LevelUpWorkerCallback<?> levelUpWorkerCallback, AbstractRequest abstractRequest, String workerFragmentTag, boolean finishOnDismissValue) {
        super.setArguments(bundle, title, message);
        bundle.putParcelable(callbackKey, levelUpWorkerCallback);
        bundle.putParcelable(requestKey, abstractRequest);
        bundle.putString(retryWorkerFragmentTagKey, workerFragmentTag);
        bundle.putBoolean(finishOnDismissKey, finishOnDismissValue);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = this.getArguments();
        this.callback = (LevelUpWorkerCallback) bundle.getParcelable(callbackKey);
        this.request = (AbstractRequest) bundle.getParcelable(requestKey);
        this.retryWorkerFragmentTag = bundle.getString(retryWorkerFragmentTagKey);
        // A missing finish flag defaults to true, so the activity finishes on cancel unless the
        // caller stored false.
        this.finishOnDismiss = bundle.getBoolean(finishOnDismissKey, true);
        // Checked after all reads, so a bundle lacking any of these three fails as soon as the
        // dialog attaches.
        Preconditions.checkNotNull(this.callback, "callback");
        Preconditions.checkNotNull(this.request, "request");
        Preconditions.checkNotNull(this.retryWorkerFragmentTag, "retry worker fragment tag");
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling, such as with the back key, finishes the activity only when the flag is set.
        if (this.finishOnDismiss) {
            getActivity().finish();
        }
    }

    /**
     * "Retry" runs the request again (RetryWorkerClickListener); "Abort" dismisses, finishing
     * the activity if asked to (DismissFinishClickListener).
     */
    @Override
    protected final DialogInterface.OnClickListener getRetryListener() {
        return new RetryWorkerClickListener(this);
    }

    @Override
    protected final DialogInterface.OnClickListener getAbortListener() {
        return new DismissFinishClickListener(this);
    }
}
