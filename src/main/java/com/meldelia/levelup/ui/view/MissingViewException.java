package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.Resources;

import com.meldelia.levelup.core.util.FormatUtils;

/**
 * An exception denoting that a required view is missing from a layout hierarchy.
 */
public final class MissingViewException extends IllegalStateException {
    /**
     * Construct a new MissingViewException to denote that the required view specified by the
     * identifier {@code viewIdParam} is missing from the layout associated with the given
     * {@code contextParam}.
     *
     * @param contextParam the context.
     * @param viewIdParam the identifier of the missing view.
     */
    public MissingViewException(final Context contextParam, final int viewIdParam) {
        super(buildMessage(contextParam, viewIdParam));
    }

    /**
     * Build a message for the exception with the given {@code contextParam} and {@code viewIdParam}
     * describing the missing element.
     *
     * @param contextParam the context.
     * @param viewIdParam the identifier of the missing view.
     * @return the exception message.
     */
    private static String buildMessage(final Context contextParam, final int viewIdParam) {
        String message;
        // getResourceName throws NotFoundException when the ID has no resource entry. The catch
        // keeps the constructor from throwing while it builds the message.
        try {
            message =
                    FormatUtils.format(
                            "%s is missing in this layout.",
                            new Object[] {contextParam.getResources().getResourceName(viewIdParam)}
                    );
        } catch (final Resources.NotFoundException e) {
            message = FormatUtils.format("Resource missing: %s", new Object[] {e.getMessage()});
        }
        return message;
    }

    /**
     * Return the message associated with the exception, passed through
     * {@link FormatUtils#checkNotNull(Object)}.
     *
     * @return the processed message.
     */
    @Override
    public final String getMessage() {
        // Every message read goes through sanitize, including the one built in the constructor.
        return FormatUtils.checkNotNull(super.getMessage());
    }
}
