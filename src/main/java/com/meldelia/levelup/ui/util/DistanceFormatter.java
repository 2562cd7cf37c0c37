package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.StringIds;

import java.text.NumberFormat;

/**
 * Formats distances for display.
 */
public final class DistanceFormatter {

    /**
     * Meters per statute mile.
     */
    private static final double METERS_PER_MILE = 1609.344;

    /**
     * @param context the context to read the plural resources from.
     * @param meters the distance in meters.
     * @param unit the unit to show the distance in.
     * @return the distance in {@code unit} with at most one decimal, e.g. "0.3 miles" or
     *         "1 mile".
     */
    @NonNull
    public static String format(@NonNull final Context context, final float meters,
            @NonNull final DistanceUnit unit) {
        // Only miles are handled. Any other unit throws, so a new unit needs its own case and
        // plural resource.
        final double value;
        final int pluralsId;
        switch (unit) {
            case MILE:
                value = meters / METERS_PER_MILE;
                pluralsId = StringIds.levelup_mile;
                break;
            default:
                throw new IllegalArgumentException(unit.name());
        }

        // The value is rounded to one decimal before the plural form is chosen, so 0.96 miles
        // becomes 1.0 and reads as "1 mile", not as a fraction.
        final double rounded = Math.round(value * 10.0) / 10.0;
        // The formatter follows the default locale, so the decimal separator may be a comma.
        final NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);

        // A whole number picks its plural form; a fraction such as 0.5 takes the plural form
        // ("0.5 miles").
        final int quantity = rounded == Math.floor(rounded) ? (int) rounded : 0;

        return context.getResources().getQuantityString(pluralsId, quantity,
                numberFormat.format(rounded));
    }

    /**
     * Only static access is allowed.
     */
    private DistanceFormatter() {
        throw Errors.unsupported(getClass());
    }
}
