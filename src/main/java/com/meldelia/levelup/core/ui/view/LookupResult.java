package com.meldelia.levelup.core.ui.view;

import android.support.annotation.NonNull;

/**
 * The result of a {@link QrCodeSource#lookup(String)}: the contents to encode into a QR code.
 */
public final class LookupResult {

    /**
     * The contents to encode.
     */
    @NonNull
    private final String contents;

    /**
     * @param contents the contents to encode.
     */
    public LookupResult(@NonNull final String contents) {
        // Stored as given; the class has no setters, so a result never changes after construction.
        this.contents = contents;
    }

    /**
     * @return the contents to encode.
     */
    @NonNull
    public String getContents() {
        return contents;
    }
}
