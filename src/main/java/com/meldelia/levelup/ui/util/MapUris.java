package com.meldelia.levelup.ui.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Builds {@code geo:} URIs that open a map app.
 */
public final class MapUris {

    /**
     * @param latitude the latitude.
     * @param longitude the longitude.
     * @param label the label of the place, or null for a plain position.
     * @return {@code geo:<lat>,<lng>}, or with a label
     *         {@code geo:<lat>,<lng>?q=<lat>,<lng>(<label>)}, which shows a pin with the label.
     */
    @NonNull
    public static Uri geoUri(final double latitude, final double longitude,
            @Nullable final String label) {
        final String position = FormatUtils.format("%f,%f", latitude, longitude);
        // Without a label the plain position form is used, which centers the map without a
        // labelled pin.
        if (null == label) {
            return Uri.parse("geo:" + position); //$NON-NLS-1$
        }

        // The q part is encoded, so spaces, commas and ampersands in the label cannot break the
        // URI. Example: the label Cafe at position P gives geo:P?q=P(Cafe), with the comma inside
        // P encoded as %2C.
        return Uri.parse(FormatUtils.format("geo:%s?q=%s", position, //$NON-NLS-1$
                Uri.encode(FormatUtils.format("%s(%s)", position, label)))); //$NON-NLS-1$
    }

    /**
     * Only static access is allowed.
     */
    private MapUris() {
        throw Errors.unsupported(getClass());
    }
}
