package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;

import com.meldelia.levelup.ui.model.ProximateLocation;

/**
 * Groups locations, sorted by distance, into sections by how far away they are: within 1 mile,
 * 5 miles, 10 miles, 50 miles, 100 miles, 500 miles and so on. Each section value is the
 * section's upper bound in meters, the unit of {@link ProximateLocation#distance}.
 */
final class DistanceHeaderFactory implements
        SectionHeaderFactory<Float, ParcelableBaseAdapter<ProximateLocation>> {
    /**
     * Meters per statute mile.
     */
    private static final double METERS_PER_MILE = 1609.344;

    @Override
    public final void addSectionHeaders(
            @NonNull final SectionInsertCallback<Float, ParcelableBaseAdapter<ProximateLocation>> callback,
            final Object item, final Object previousItem, final int index) {
        // The cast takes every item of the wrapped adapter to be a ProximateLocation.
        final float distance = ((ProximateLocation) item).distance;

        // A location whose distance is not known is within no bound, so it starts no section.
        if (distance < 0) {
            return;
        }

        // For example, 3000 m is about 1.86 miles, so its bound is 5.
        final long miles = getUpperBoundMiles(distance);

        // A header goes in front of the first location and in front of each location whose bound
        // differs from the previous one's.
        if (null == previousItem || ((ProximateLocation) previousItem).distance < 0
                || miles != getUpperBoundMiles(((ProximateLocation) previousItem).distance)) {
            // The header value is the bound in meters; for example, 5 miles gives about 8046.72. A
            // known distance after an unknown one always gets a header.
            callback.addSection((float) (miles * METERS_PER_MILE), index);
        }
    }

    /**
     * @param meters a distance in meters, not negative.
     * @return the smallest of 1, 5, 10, 50, 100, 500, ... miles that the distance does not
     *         exceed.
     */
    private static long getUpperBoundMiles(final float meters) {
        final double miles = meters / METERS_PER_MILE;
        long bound = 1L;
        // Alternately multiplied by 5 and 2: 1, 5, 10, 50, 100, ...
        boolean timesFive = true;

        // A distance exactly on a bound stays in it: 1609.344 m gives 1 mile, and so does 0.
        while (bound < miles) {
            bound *= timesFive ? 5L : 2L;
            timesFive = !timesFive;
        }

        return bound;
    }
}
