package com.meldelia.levelup.core.ui.view;

import android.support.annotation.NonNull;

/**
 * A {@link QrCodeSource} keyed by a string; lookups may be wrapped or redirected to another key.
 */
public interface Lookup extends QrCodeSource {

    /**
     * @param key the key to look up.
     * @return the contents to encode for {@code key}.
     */
    @Override
    @NonNull
    LookupResult lookup(@NonNull String key);
}
