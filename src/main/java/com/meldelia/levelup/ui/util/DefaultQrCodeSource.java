package com.meldelia.levelup.ui.util;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.ui.view.LookupResult;
import com.meldelia.levelup.core.ui.view.QrCodeSource;

/**
 * {@link QrCodeSource} that encodes each code as it is.
 */
public final class DefaultQrCodeSource implements QrCodeSource {

    @Override
    @NonNull
    public LookupResult lookup(@NonNull final String code) {
        // The code passes through unchanged, so the QR image encodes exactly the string given.
        return new LookupResult(code);
    }
}
