package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.app.LevelUpAnalyticsHandler;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import org.json.JSONException;

/**
 * Callback for a response that is either {@link ResponseStatus#OK} or
 * {@link ResponseStatus#PROCESSING}. Subclasses should override
 * {@link #parseResponse(Context, LevelUpResponse)} which will translate the response into a
 * {@link Parcelable}, {@link #onParsedResponse(FragmentActivity, Parcelable)} handles the result and
 * {@link #handleResponseError(FragmentActivity, LevelUpResponse, boolean)} handles all error cases.
 *
 * @param <T> The type of {@link Parcelable} to return.
 */
public abstract class AbstractLevelUpResponseParsingCallback<T extends Parcelable>
        extends AbstractParcelableLevelUpWorkerCallback<T> {

    /**
     * Constructor.
     */
    protected AbstractLevelUpResponseParsingCallback() {
        super();
    }

    /**
     * Required constructor for Parcelable support.
     *
     * @param in the parcel to read from.
     */
    public AbstractLevelUpResponseParsingCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Called when the response was an error or could not be parsed. Defaults to doing nothing.
     *
     * @param context the {@link Context} used for parsing.
     * @param response The {@link LevelUpResponse} that is in error.
     */
    protected void onResponseError(@NonNull final Context context,
            @NonNull final LevelUpResponse response) {
        // no-op.
    }

    /**
     * Handle Upgrade Errors.
     *
     * @param fragment the {@link FragmentActivity} hosting this call.
     */
    protected abstract void onUpgradeRequired(@NonNull final FragmentActivity fragment);

    /**
     * Handle Login Required Errors.
     *
     * @param fragment the {@link FragmentActivity} hosting this call.
     */
    protected abstract void onLoginRequired(@NonNull final FragmentActivity fragment);

    /**
     * Override to handle any responses that weren't an error.
     *
     * Defaults to doing nothing.
     *
     * @param fragment The {@link FragmentActivity} to use.
     * @param data The result that was parsed from the response.
     */
    public void onParsedResponse(@NonNull final FragmentActivity fragment, @Nullable final T data) {
        // no-op.
    }

    /**
     * Called after an error response has been handled.
     *
     * @param fragment The {@link FragmentActivity} to use.
     * @param response The response to handle.
     * @param handled if {@code false}, the default UI handlers, such as an error
     *            dialog will be shown. If {@code true} the, default UI handlers are not shown.
     */
    public abstract void onResponseFinished(@NonNull final FragmentActivity fragment,
            @NonNull final LevelUpResponse response, final boolean handled);

    /**
     * Handles an error response that is neither an upgrade nor a login required error.
     *
     * @param fragment the fragment.
     * @param response the response.
     * @param handled if the response is handled.
     */
    public abstract void onGenericError(@NonNull final FragmentActivity fragment,
            @NonNull final LevelUpResponse response, final boolean handled);

    @Nullable
    @Override
    public final T parseInBackground(@NonNull final Context context, @NonNull final LevelUpResponse response)
            throws LevelUpResponseException {

        try {
            try {
                final T result;

                // Only OK and PROCESSING are parsed; any other status becomes an exception here,
                // so parseResponse never sees errors.
                if (isSuccessful(response.status)) {
                    result = parseResponse(context, response);
                } else {
                    throw new LevelUpResponseException(response, null);
                }

                return result;
            } catch (final JSONException e) {
                // Parse failures are reported with ERROR_PARSING while keeping the original
                // response data.
                throw new LevelUpResponseException(new LevelUpResponse(
                        ResponseStatus.ERROR_PARSING, response), e);
            } catch (final JsonParseException e) {
                throw new LevelUpResponseException(new LevelUpResponse(
                        ResponseStatus.ERROR_PARSING, response), e);
            } catch (final RuntimeException e) {
                if (context.getApplicationContext() instanceof LevelUpAnalyticsHandler) {
                    context.getApplicationContext();
                }

                throw new LevelUpResponseException(new LevelUpResponse(
                        ResponseStatus.ERROR_UNKNOWN, response), e);
            }
        } catch (final LevelUpResponseException exception) {
            onResponseError(context, exception.response);

            throw exception;
        }
    }

    @Override
    public void onResult(@NonNull final FragmentActivity fragment,
            @NonNull final LevelUpResponse response, @Nullable final T parsedContent,
            final boolean handled) {

        // Routes on the status alone, so successful responses call onParsedResponse even when the
        // parsed content is null.
        if (!isSuccessful(response.status)) {
            handleResponseError(fragment, response, handled);
        } else {
            onParsedResponse(fragment, parsedContent);
        }
    }

    /**
     * Override to parse the {@link LevelUpResponse}.
     *
     * This is only called if the response from the server was not an error condition.
     *
     * The return of this object will be passed into the
     * {@link #onParsedResponse(FragmentActivity, Parcelable)} call.
     *
     * @param context the context to use to perform the parsing.
     * @param response the response to parse.
     * @return the content object, {@code null} can be used to indicate failure, the
     *         {@code response} should be inspected for the actual error.
     * @throws LevelUpResponseException if there is an error parsing the response.
     * @throws JSONException if there is an error parsing JSON.
     */
    @Nullable
    public T parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response)
            throws LevelUpResponseException, JSONException {
        // no-op.
        return null;
    }

    /**
     * Handles a response that's an error condition.
     *
     * @param fragment the fragment.
     * @param response the response.
     * @param handled if the response is handled.
     */
    public void handleResponseError(@NonNull final FragmentActivity fragment,
            @NonNull final LevelUpResponse response, final boolean handled) {

        // Upgrade and login errors skip onGenericError, so no generic dialog is shown for them.
        if (ResponseStatus.UPGRADE == response.status) {
            onUpgradeRequired(fragment);
        } else if (ResponseStatus.LOGIN_REQUIRED == response.status) {
            onLoginRequired(fragment);
        } else {
            onGenericError(fragment,
                    response, handled);
        }

        // Always called last, whichever error branch ran.
        onResponseFinished(fragment, response, handled);
    }

    /**
     * Returns true if this {@link ResponseStatus} means the request was successful
     * (we received a parsable response).
     *
     * @param status the response's {@link ResponseStatus}.
     * @return true if we should parse a response.
     */
    private static boolean isSuccessful(@NonNull final ResponseStatus status) {
        // PROCESSING counts as success, so accepted but unfinished requests are parsed too.
        return status == ResponseStatus.OK
                || status == ResponseStatus.PROCESSING;
    }
}
