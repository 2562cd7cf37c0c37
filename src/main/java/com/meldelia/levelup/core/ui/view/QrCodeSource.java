package com.meldelia.levelup.core.ui.view;

import android.support.annotation.NonNull;

/**
 * Supplies the contents a {@link QrCodeGenerator} encodes for a code.
 */
public interface QrCodeSource {

    /**
     * @param code the code a view was asked to show.
     * @return the contents to encode into the QR code for {@code code}.
     */
    @NonNull
    LookupResult lookup(@NonNull String code);
}
