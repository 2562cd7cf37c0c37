package com.meldelia.levelup.core.util.intent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.Errors;

/**
 * Guards components that other apps can send intents to against extras that cannot be read, such
 * as a {@link java.io.Serializable} of a class this app does not have. Reading such extras would
 * crash the app.
 */
public final class IntentGuard {

    /**
     * Drops the extras of {@code intent} if they cannot be read.
     *
     * @param intent the received intent.
     * @return true if the extras could not be read and were removed, so the intent should be
     *         ignored.
     */
    public static boolean isRejected(@NonNull final Intent intent) {
        // Any runtime failure while unpacking counts as rejection, since unreadable extras can
        // fail with several exception types.
        try {
            final Bundle extras = intent.getExtras();
            // Reading any key forces the parcelled extras to be unpacked, which is where an
            // unknown class throws.
            if (null != extras) {
                // Unparcels the extras.
                extras.containsKey(null);
            }
        } catch (final RuntimeException e) {
            // Dropping all extras means later reads by the component cannot hit the same failure.
            intent.replaceExtras((Bundle) null);
            return true;
        }

        return false;
    }

    /**
     * Only static access is allowed.
     */
    private IntentGuard() {
        throw Errors.unsupported(getClass());
    }
}
