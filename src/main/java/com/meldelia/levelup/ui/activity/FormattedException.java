package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Simple exception class that is formatted with a {@link String} format like {@link String#format(String, Object...)}.
 */
public final class FormattedException extends Exception {

    /**
     * Constructor.
     *
     * @param format the format {@link String}
     * @param args the arguments to pass into the {@link String}
     */
    public FormattedException(final String format, final Object... args) {
        // The message is formatted once when the exception is built.
        super(FormatUtils.format(format, args));
    }

}
