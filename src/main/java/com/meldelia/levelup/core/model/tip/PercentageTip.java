package com.meldelia.levelup.core.model.tip;

import android.os.Parcel;
import android.support.annotation.NonNull;

/**
 * A tip given as a percentage of the spend, e.g. 15 for 15%.
 */
public final class PercentageTip extends Tip<PercentageTip> {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<PercentageTip> CREATOR = new Creator<PercentageTip>() {
        @Override
        public PercentageTip[] newArray(final int size) {
            return new PercentageTip[size];
        }

        @Override
        public PercentageTip createFromParcel(@NonNull final Parcel in) {
            // Reads the single int through Tip's parcel constructor.
            return new PercentageTip(in);
        }
    };

    /**
     * @param percentage the tip in percent of the spend.
     */
    public PercentageTip(final int percentage) {
        // No range check is made. LevelUpCode writes the value as given.
        super(percentage);
    }

    /**
     * Reads the value written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in the parcel to read from.
     */
    PercentageTip(@NonNull final Parcel in) {
        super(in);
    }

    @NonNull
    @Override
    public PercentageTip withValue(final int newValue) {
        // Tips are immutable, so a changed value always means a new instance.
        return new PercentageTip(newValue);
    }
}
