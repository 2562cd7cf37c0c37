package com.meldelia.levelup.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.callback.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.util.LevelUpWorkerFragmentCacheHelper;

/**
 * Headless fragment that runs an {@link AbstractRequest} off the main thread and hands the
 * {@link LevelUpResponse} to its {@link LevelUpWorkerCallback} on the main thread. The fragment is
 * retained, so a request in flight survives the recreation of the activity; the result is
 * delivered once the fragment is resumed, after which the fragment removes itself.
 *
 * @param <T> the type of {@link Parcelable} the callback parses from the response.
 */
public final class LevelUpWorkerFragment<T extends Parcelable> extends Fragment {

    /**
     * Fragment argument: the {@link AbstractRequest} to run.
     */
    private static final String ARG_REQUEST = ClassKeyFactory.getKey(LevelUpWorkerFragment.class,
            "request");

    /**
     * Fragment argument: the {@link LevelUpWorkerCallback}.
     */
    private static final String ARG_CALLBACK = ClassKeyFactory.getKey(LevelUpWorkerFragment.class,
            "callback");

    /**
     * Fragment argument: the content URI the request refreshes.
     */
    private static final String ARG_CONTENT_URI = ClassKeyFactory.getKey(
            LevelUpWorkerFragment.class, "contentUri");

    /**
     * Fragment argument: the selection of the refreshed rows.
     */
    private static final String ARG_SELECTION = ClassKeyFactory.getKey(
            LevelUpWorkerFragment.class, "selection");

    /**
     * Fragment argument: the arguments of the selection.
     */
    private static final String ARG_SELECTION_ARGS = ClassKeyFactory.getKey(
            LevelUpWorkerFragment.class, "selectionArgs");

    /**
     * The callback, read from the arguments in {@link #onCreate(Bundle)}.
     */
    /* package */ LevelUpWorkerCallback<T> callback;

    /**
     * The cached content the request refreshes, read from the arguments in
     * {@link #onCreate(Bundle)}.
     */
    /* package */ LevelUpWorkerFragmentCacheHelper cacheHelper;

    /**
     * The response waiting to be delivered, or {@code null}.
     */
    @Nullable
    private LevelUpResponse pendingResponse;

    /**
     * The parsed result waiting to be delivered with {@link #pendingResponse}.
     */
    @Nullable
    private Parcelable pendingResult;

    /**
     * Creates a worker fragment without a content URI.
     *
     * @param <T> the type of {@link Parcelable} the callback parses.
     * @param request the request to run.
     * @param callback the callback to hand the response to.
     * @return a new worker fragment, to be added to a {@link FragmentManager}.
     */
    @NonNull
    public static <T extends Parcelable> LevelUpWorkerFragment<T> newInstance(
            @NonNull final AbstractRequest request,
            @NonNull final LevelUpWorkerCallback<T> callback) {
        return newInstance(request, callback, null, null, null);
    }

    /**
     * Creates a worker fragment that refreshes the rows of {@code contentUri} matching
     * {@code selection}; whether such rows exist when the request runs is passed to the callback.
     *
     * @param <T> the type of {@link Parcelable} the callback parses.
     * @param request the request to run.
     * @param callback the callback to hand the response to.
     * @param contentUri the content URI the request refreshes, or {@code null}.
     * @param selection the selection of the refreshed rows, or {@code null}.
     * @param selectionArgs the arguments of {@code selection}, or {@code null}.
     * @return a new worker fragment, to be added to a {@link FragmentManager}.
     */
    @NonNull
    public static <T extends Parcelable> LevelUpWorkerFragment<T> newInstance(
            @NonNull final AbstractRequest request,
            @NonNull final LevelUpWorkerCallback<T> callback, @Nullable final Uri contentUri,
            @Nullable final String selection, @Nullable final String[] selectionArgs) {
        final Bundle args = new Bundle();
        // The request and callback travel as Parcelables in the arguments, so the fragment can be
        // rebuilt from them alone. A null URI, selection or selection arguments are stored as
        // null.
        args.putParcelable(ARG_REQUEST, request);
        args.putParcelable(ARG_CALLBACK, callback);
        args.putParcelable(ARG_CONTENT_URI, contentUri);
        args.putString(ARG_SELECTION, selection);
        args.putStringArray(ARG_SELECTION_ARGS, selectionArgs);

        // T is erased at runtime; it only types the callback and the cast in deliverPendingResult.
        final LevelUpWorkerFragment<T> fragment = new LevelUpWorkerFragment<T>();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs {@code request} in a new worker fragment added to {@code fragmentManager}.
     *
     * @param <T> the type of {@link Parcelable} the callback parses.
     * @param fragmentManager the fragment manager of the activity that receives the result.
     * @param request the request to run.
     * @param callback the callback to hand the response to.
     * @see #startRequest(FragmentManager, AbstractRequest, LevelUpWorkerCallback, Uri, String,
     *      String[])
     */
    public static <T extends Parcelable> void startRequest(
            @NonNull final FragmentManager fragmentManager, @NonNull final AbstractRequest request,
            @NonNull final LevelUpWorkerCallback<T> callback) {
        startRequest(fragmentManager, request, callback, null, null, null);
    }

    /**
     * Runs {@code request} in a new worker fragment added to {@code fragmentManager}, tagged with
     * the class name of {@code callback}.
     *
     * @param <T> the type of {@link Parcelable} the callback parses.
     * @param fragmentManager the fragment manager of the activity that receives the result.
     * @param request the request to run.
     * @param callback the callback to hand the response to.
     * @param contentUri the content URI the request refreshes, or {@code null}.
     * @param selection the selection of the refreshed rows, or {@code null}.
     * @param selectionArgs the arguments of {@code selection}, or {@code null}.
     */
    public static <T extends Parcelable> void startRequest(
            @NonNull final FragmentManager fragmentManager, @NonNull final AbstractRequest request,
            @NonNull final LevelUpWorkerCallback<T> callback, @Nullable final Uri contentUri,
            @Nullable final String selection, @Nullable final String[] selectionArgs) {
        // State loss is allowed: requests are also started from loader callbacks, where a plain
        // commit is refused, and the worker holds no state that a restore would need.
        fragmentManager.beginTransaction()
                .add(newInstance(request, callback, contentUri, selection, selectionArgs),
                        callback.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Called by {@link LevelUpWorkerTask} on the main thread when the request has run. The result
     * is handed to the callback now if the fragment is resumed, otherwise when it next resumes.
     *
     * @param fragment the fragment that ran the request.
     * @param response the response.
     * @param result the parsed result, or {@code null}.
     */
    /* package */ static void deliverResult(@NonNull final LevelUpWorkerFragment<?> fragment,
            @NonNull final LevelUpResponse response, @Nullable final Parcelable result) {
        // The result is stored first, so onResume can deliver it if the fragment is not resumed
        // now.
        fragment.pendingResponse = response;
        fragment.pendingResult = result;

        // Delivering only while resumed keeps the callback from running against a paused or
        // recreating activity.
        if (fragment.isResumed()) {
            fragment.deliverPendingResult();
        }
    }

    /**
     * @return the callback of this worker.
     */
    @NonNull
    public LevelUpWorkerCallback<T> getCallback() {
        // Null until onCreate has read the arguments.
        return callback;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so the running task keeps its fragment.
        setRetainInstance(true);

        // The arguments are set by newInstance; a worker created any other way would fail here.
        final Bundle args = getArguments();
        // The request is only needed to start the task, so it is not kept in a field.
        final AbstractRequest request = args.getParcelable(ARG_REQUEST);
        callback = args.getParcelable(ARG_CALLBACK);
        cacheHelper = new LevelUpWorkerFragmentCacheHelper(
                (Uri) args.getParcelable(ARG_CONTENT_URI), args.getString(ARG_SELECTION),
                args.getStringArray(ARG_SELECTION_ARGS));

        // onCreate runs once for a retained fragment, so the request is not repeated after a
        // rotation.
        callback.onRequestStarted(getActivity());
        // The task starts after onRequestStarted, so the callback always sees the start before any
        // result.
        new LevelUpWorkerTask(this).execute(request);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The response marks a pending delivery, because the parsed result may itself be null.
        if (null != pendingResponse) {
            deliverPendingResult();
        }
    }

    /**
     * Hands the pending result to the callback and removes this fragment.
     */
    @SuppressWarnings("unchecked")
    private void deliverPendingResult() {
        // This runs only while resumed, so the fragment is still attached to an activity here.
        final FragmentActivity activity = getActivity();
        // The fields are cleared before the callback runs, so a later onResume cannot deliver the
        // same result twice.
        final LevelUpResponse response = pendingResponse;
        // The cast is unchecked; the result was parsed by this same callback, so it has type T.
        final T result = (T) pendingResult;
        pendingResponse = null;
        pendingResult = null;

        // The cache flag is read at delivery time and passed with the result.
        callback.onResult(activity, response, result, cacheHelper.isCached.get());
        // onRequestFinished always follows onResult, with the same activity.
        callback.onRequestFinished(activity);

        // Removed once done, so a later request with the same tag is not mistaken for this one.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
