package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;
import com.meldelia.levelup.ui.fragment.RequestRetryingErrorDialogFragment;
import com.meldelia.levelup.ui.fragment.dialog.UpdateRequiredDialogFragment;
import com.meldelia.levelup.ui.util.ErrorMessages;
import com.meldelia.levelup.ui.util.LoginRedirector;

import org.json.JSONException;

/**
 * Callback for a request that refreshes cached content. Subclasses parse and store the response
 * in {@link #parseResponse(Context, LevelUpResponse)}. When the refresh fails and
 * {@link #shouldRetry(FragmentActivity, LevelUpResponse, boolean)} agrees,
 * {@link #retryRefresh(FragmentActivity)} offers to run the request again in a
 * {@link RequestRetryingErrorDialogFragment}.
 */
public abstract class AbstractRetryingRefreshCallback
        extends AbstractParcelableLevelUpWorkerCallback<Parcelable> {

    /**
     * The request, kept so that it can be run again.
     */
    @NonNull
    private final AbstractRequest request;

    /**
     * The tag of the worker fragment that runs the request again.
     */
    @NonNull
    private final String tag;

    /**
     * The response of the failed refresh that the retry dialog describes; not parcelled.
     */
    @Nullable
    private LevelUpResponse failedResponse;

    /**
     * Constructor.
     *
     * @param request the request this callback is used with, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public AbstractRetryingRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super();
        this.request = request;
        this.tag = tag;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractRetryingRefreshCallback(@NonNull final Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes: superclass state (none), then request, then
        // tag. The class loader of AbstractRequest is used to load the request's concrete class.
        request = in.readParcelable(AbstractRequest.class.getClassLoader());
        tag = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Same order as the Parcel constructor reads them.
        dest.writeParcelable(request, flags);
        dest.writeString(tag);
    }

    /**
     * Parses the response of a successful refresh and stores its content. Called on a background
     * thread.
     *
     * @param context the application context.
     * @param response the response, whose status is {@link ResponseStatus#OK} or
     *        {@link ResponseStatus#PROCESSING}.
     * @return the parsed content, or {@code null}.
     * @throws LevelUpResponseException if the response cannot be used.
     * @throws JSONException if the body cannot be parsed.
     */
    @Nullable
    protected abstract Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException,
            JSONException;

    /**
     * Called on the main thread with the content of a successful refresh. Does nothing by
     * default.
     *
     * @param activity the activity hosting the worker.
     * @param data the result of {@link #parseResponse(Context, LevelUpResponse)}.
     */
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final Parcelable data) {
        // no-op.
    }

    @Nullable
    @Override
    public final Parcelable parseInBackground(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {
        // Error responses are never parsed; they are delivered as they are.
        if (!response.status.isSuccessful()) {
            // An error status skips parsing. The exception carries the original response and no
            // cause.
            throw new LevelUpResponseException(response, null);
        }

        try {
            return parseResponse(context, response);
        } catch (final JSONException e) {
            // A body that is not valid JSON and a body that does not fit the Gson model both end
            // up as ERROR_PARSING, wrapping the original response.
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        } catch (final JsonParseException e) {
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        }
    }

    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final Parcelable result,
            final boolean isCached) {
        // A success goes to onParsedResponse, and every other status goes to onRefreshFailed.
        if (response.status.isSuccessful()) {
            onParsedResponse(activity, result);
        } else {
            onRefreshFailed(activity, response, isCached);
        }
    }

    /**
     * Called when the refresh failed. An upgrade or login error is shown as such; any other error
     * is offered for retry when {@link #shouldRetry(FragmentActivity, LevelUpResponse, boolean)}
     * agrees.
     *
     * @param activity the activity hosting the worker.
     * @param response the failed response.
     * @param isCached true if cached content was present before the refresh.
     */
    protected void onRefreshFailed(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, final boolean isCached) {
        // Upgrade and login errors are handled before shouldRetry, so they are shown even when
        // cached content is present.
        if (ResponseStatus.UPGRADE == response.status) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Only one update dialog is shown, whichever callback asks for it.
            if (null == fragmentManager.findFragmentByTag(
                    UpdateRequiredDialogFragment.class.getName())) {
                UpdateRequiredDialogFragment.newInstance((Context) activity).show(fragmentManager,
                        UpdateRequiredDialogFragment.class.getName());
            }
        } else if (ResponseStatus.LOGIN_REQUIRED == response.status) {
            // A login error redirects to login and is never offered for retry.
            LoginRedirector.redirectToLogin(activity,
                    StringIds.levelup_error_dialog_msg_login_required);
        } else if (shouldRetry(activity, response, isCached)) {
            // Stored before retryRefresh, which builds the dialog's title and message from it. It
            // is not parcelled, so a callback read back from a parcel has none until the next
            // failure.
            failedResponse = response;
            retryRefresh(activity);
        }
    }

    /**
     * Whether a failed refresh is offered for retry. Defaults to {@code !isCached}: when cached
     * content is shown, the failure is not reported.
     *
     * @param activity the activity hosting the worker.
     * @param response the failed response.
     * @param isCached true if cached content was present before the refresh.
     * @return true to call {@link #retryRefresh(FragmentActivity)}.
     */
    public boolean shouldRetry(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, final boolean isCached) {
        // Example: a failure while cached content is present returns false and shows nothing. A
        // failure with nothing cached returns true and offers a retry.
        return !isCached;
    }

    /**
     * Shows the error of the failed refresh in a {@link RequestRetryingErrorDialogFragment},
     * which runs the request again with this callback when asked to. Only one such dialog is
     * shown at a time.
     *
     * @param activity the activity hosting the worker.
     */
    public void retryRefresh(@NonNull final FragmentActivity activity) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final String dialogTag = RequestRetryingErrorDialogFragment.class.getName();

        // While a retry dialog is shown, a further failure adds no second dialog, although
        // failedResponse still holds the latest failure.
        if (null == fragmentManager.findFragmentByTag(dialogTag)) {
            final LevelUpResponse response = failedResponse;
            final RequestRetryingErrorDialogFragment dialog =
                    new RequestRetryingErrorDialogFragment();
            // Passing this callback, the request and the tag lets the dialog run the same request
            // again, with this callback, under the same worker tag.
            dialog.putRequestArguments(new Bundle(),
                    ErrorMessages.getTitle(activity, response).toString(),
                    ErrorMessages.getMessage(activity, response).toString(), this, request, tag,
                    true);
            dialog.show(fragmentManager, dialogTag);
        }
    }
}
