package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

/**
 * Callback of a {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment}. It is
 * {@link Parcelable} so that it is kept in the worker fragment's arguments and survives the
 * recreation of the activity.
 *
 * @param <T> the type of {@link Parcelable} parsed from the response.
 */
public interface LevelUpWorkerCallback<T extends Parcelable> extends Parcelable {

    /**
     * Called on a background thread with the response of the request. Parses the response and
     * stores what it holds.
     *
     * @param context the application context.
     * @param response the response of the request.
     * @return the parsed result, or {@code null} if there is none.
     * @throws LevelUpResponseException if the response is an error or cannot be parsed; its
     *         {@link LevelUpResponseException#response} is then delivered instead.
     */
    @Nullable
    T parseInBackground(@NonNull Context context, @NonNull LevelUpResponse response)
            throws LevelUpResponseException;

    /**
     * Called on the main thread once the request has run, while the host activity is resumed.
     *
     * @param activity the activity hosting the worker fragment.
     * @param response the response of the request.
     * @param result the result of {@link #parseInBackground(Context, LevelUpResponse)}, or
     *        {@code null} if parsing failed.
     * @param isCached true if the worker's content URI already held matching content before the
     *        request ran.
     */
    void onResult(@NonNull FragmentActivity activity, @NonNull LevelUpResponse response,
            @Nullable T result, boolean isCached);

    /**
     * Called on the main thread when the worker starts the request.
     *
     * @param activity the activity hosting the worker fragment.
     */
    void onRequestStarted(@NonNull FragmentActivity activity);

    /**
     * Called on the main thread after {@link #onResult(FragmentActivity, LevelUpResponse,
     * Parcelable, boolean)}.
     *
     * @param activity the activity hosting the worker fragment.
     */
    void onRequestFinished(@NonNull FragmentActivity activity);
}
