package com.meldelia.levelup.ui.activity;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * Supplies the wall-clock time as the date; the activity field is not used for it.
 */
final class CurrentTimeProvider implements DateSupplier {

    /**
     * The activity to which this component belongs.
     */
    final OrderAheadActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity owning this component
     */
    CurrentTimeProvider(@NonNull final OrderAheadActivity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public Date getDate() {
        // A new Date on each call, so every caller gets the current time, not a cached value.
        return new Date();
    }
}
