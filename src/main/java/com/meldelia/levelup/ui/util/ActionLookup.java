package com.meldelia.levelup.ui.util;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.ui.view.Lookup;
import com.meldelia.levelup.core.ui.view.LookupResult;

/**
 * {@link Lookup} whose key is the action itself, e.g. a URI: the key is what the QR code
 * encodes.
 */
public final class ActionLookup implements Lookup {

    @Override
    @NonNull
    public LookupResult lookup(@NonNull final String key) {
        // Every key is found: the result is the key itself, never a miss.
        return new LookupResult(key);
    }
}
