package com.meldelia.levelup.core.model.tip;

import android.os.Parcel;
import android.support.annotation.NonNull;

/**
 * A tip given as a fixed amount in US cents, e.g. 150 for $1.50.
 */
public final class USCentTip extends Tip<USCentTip> {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<USCentTip> CREATOR = new Creator<USCentTip>() {
        @Override
        public USCentTip[] newArray(final int size) {
            return new USCentTip[size];
        }

        @Override
        public USCentTip createFromParcel(@NonNull final Parcel in) {
            // Reads the single int through Tip's parcel constructor.
            return new USCentTip(in);
        }
    };

    /**
     * @param cents the tip in US cents.
     */
    public USCentTip(final int cents) {
        // No range check is made. The value is taken as cents as given.
        super(cents);
    }

    /**
     * Reads the value written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in the parcel to read from.
     */
    USCentTip(@NonNull final Parcel in) {
        super(in);
    }

    @NonNull
    @Override
    public USCentTip withValue(final int newValue) {
        // Tips are immutable, so a changed value always means a new instance.
        return new USCentTip(newValue);
    }
}
