/*
 * Orders ProximateLocation values by ascending distance, so sorting a loader's results puts the
 * nearest location first.
 */
package com.meldelia.levelup.ui.cursor;

import android.support.annotation.NonNull;

import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.Comparator;

/**
 * Sorts ProximateLocation instances by their distances.
 */
public final class ProximityComparator implements Comparator {

    /**
     * Constructor.
     */
    protected ProximityComparator() {
    }

    @Override
    public int compare(@NonNull final Object object1,
                       @NonNull final Object object2) {

        // The comparator is raw, so an element of any other type throws ClassCastException here.
        final ProximateLocation lhs = (ProximateLocation) object1;
        final ProximateLocation rhs = (ProximateLocation) object2;

        // Double.compare gives a total order, e.g. distances 120.5 and 80.0 return a positive
        // value so the 80.0 location sorts first.
        return Double.compare(lhs.distance, rhs.distance);
    }
}
