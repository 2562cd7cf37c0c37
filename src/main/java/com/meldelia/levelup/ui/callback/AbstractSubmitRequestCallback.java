package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;
import com.meldelia.levelup.ui.fragment.dialog.UpdateRequiredDialogFragment;
import com.meldelia.levelup.ui.util.ErrorMessages;
import com.meldelia.levelup.ui.util.LoginRedirector;

import org.json.JSONException;

/**
 * Callback for a request that submits something the user entered. A progress dialog is shown
 * while the request runs; a successful response is parsed in
 * {@link #parseResponse(Context, LevelUpResponse)} and handed to
 * {@link #onParsedResponse(FragmentActivity, Parcelable)}, an error is shown in the dialog from
 * {@link #createErrorDialog(FragmentActivity, LevelUpResponse)}.
 *
 * @param <T> the type of {@link Parcelable} parsed from the response.
 */
public abstract class AbstractSubmitRequestCallback<T extends Parcelable>
        extends AbstractParcelableLevelUpWorkerCallback<T> {

    /**
     * Constructor.
     */
    public AbstractSubmitRequestCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractSubmitRequestCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Parses the response of a successful submission and stores its content. Called on a
     * background thread. Returns {@code null} by default.
     *
     * @param context the application context.
     * @param response the response, whose status is {@link ResponseStatus#OK} or
     *        {@link ResponseStatus#PROCESSING}.
     * @return the parsed content, or {@code null}.
     * @throws LevelUpResponseException if the response cannot be used.
     * @throws JSONException if the body cannot be parsed.
     */
    @Nullable
    protected T parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException,
            JSONException {
        // Subclasses that need nothing from the body can keep this default, and onParsedResponse
        // then gets null.
        return null;
    }

    /**
     * Called on the main thread when the submission succeeded.
     *
     * @param activity the activity hosting the worker.
     * @param data the result of {@link #parseResponse(Context, LevelUpResponse)}.
     */
    protected abstract void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final T data);

    /**
     * Builds the dialog that shows a failed submission.
     *
     * @param activity the activity hosting the worker.
     * @param response the failed response.
     * @return the dialog to show.
     */
    @NonNull
    protected BasicDialogFragment createErrorDialog(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response) {
        return BasicDialogFragment.newInstance(ErrorMessages.getTitle(activity, response),
                ErrorMessages.getMessage(activity, response), false);
    }

    @Nullable
    @Override
    public final T parseInBackground(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {
        // Error responses are never parsed; they are delivered as they are.
        if (!response.status.isSuccessful()) {
            // Error statuses are never parsed. The exception keeps the original response and has
            // no cause.
            throw new LevelUpResponseException(response, null);
        }

        try {
            return parseResponse(context, response);
        } catch (final JSONException e) {
            // JSON syntax errors and Gson model mismatches both become ERROR_PARSING, wrapping the
            // original response.
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        } catch (final JsonParseException e) {
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        }
    }

    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final T result,
            final boolean isCached) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // The order matters: success first, then upgrade and login, which get their own handling,
        // and only then the generic error dialog.
        if (response.status.isSuccessful()) {
            onParsedResponse(activity, result);
        } else if (ResponseStatus.UPGRADE == response.status) {
            // The update dialog's tag is its class name, the same tag the refresh callbacks use,
            // so only one update dialog shows across both kinds of callback.
            if (null == fragmentManager.findFragmentByTag(
                    UpdateRequiredDialogFragment.class.getName())) {
                UpdateRequiredDialogFragment.newInstance((Context) activity).show(fragmentManager,
                        UpdateRequiredDialogFragment.class.getName());
            }
        } else if (ResponseStatus.LOGIN_REQUIRED == response.status) {
            // A login error redirects to login instead of showing an error dialog.
            LoginRedirector.redirectToLogin(activity,
                    StringIds.levelup_error_dialog_msg_login_required);
        } else if (null == fragmentManager.findFragmentByTag(
                BasicDialogFragment.class.getName())) {
            // One error dialog at a time.
            createErrorDialog(activity, response).show(fragmentManager,
                    BasicDialogFragment.class.getName());
        }
    }

    /**
     * Shows a progress dialog while the submission runs.
     *
     * @param activity the activity hosting the worker.
     */
    @Override
    public void onRequestStarted(@NonNull final FragmentActivity activity) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // A second start while a progress dialog is shown adds none. onRequestFinished finds the
        // dialog again by this same tag.
        if (null == fragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName())) {
            ProgressDialogFragment.newInstance(StringIds.levelup_progress_dialog_default_text)
                    .show(fragmentManager, ProgressDialogFragment.class.getName());
        }
    }

    /**
     * Dismisses the progress dialog shown by {@link #onRequestStarted(FragmentActivity)}.
     *
     * @param activity the activity hosting the worker.
     */
    @Override
    public void onRequestFinished(@NonNull final FragmentActivity activity) {
        // Looked up by tag because the callback keeps no reference to the dialog it showed.
        final DialogFragment progressDialog = (DialogFragment) activity
                .getSupportFragmentManager()
                .findFragmentByTag(ProgressDialogFragment.class.getName());

        // No dialog is found if it was already dismissed or never shown, and then nothing is done.
        if (null != progressDialog) {
            // dismissAllowingStateLoss lets the dismissal go through after the activity has saved
            // its state, where dismiss would throw.
            progressDialog.dismissAllowingStateLoss();
        }
    }
}
