package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.R;

/**
 * The texts of the dialog shown for a failed request.
 */
public final class ErrorMessages {

    /**
     * @param context the context to read the strings from.
     * @param response the response of the failed request.
     * @return the title of the error dialog.
     */
    @NonNull
    public static String getTitle(@NonNull final Context context,
            @NonNull final LevelUpResponse response) {
        // The title is the same for every failure.
        return context.getString(R.string.levelup_error_dialog_title_generic);
    }

    /**
     * @param context the context to read the strings from.
     * @param response the response of the failed request.
     * @return the message of the first error the server sent; without one, a message saying the
     *         server could not be reached (no HTTP response) or that something went wrong.
     */
    @NonNull
    public static String getMessage(@NonNull final Context context,
            @NonNull final LevelUpResponse response) {
        // The server's first error message wins. An empty one falls through to the texts below.
        if (response.hasErrors()) {
            final String message = response.errors.get(0).getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }

        // A status code of 0 is taken as no HTTP response, so the network message is shown instead
        // of the generic one.
        if (0 == response.statusCode) {
            return context.getString(R.string.levelup_error_dialog_msg_network);
        }

        return context.getString(R.string.levelup_error_dialog_msg_generic);
    }

    /**
     * Only static access is allowed.
     */
    private ErrorMessages() {
        throw Errors.unsupported(getClass());
    }
}
