package com.meldelia.levelup.core.model.tip;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * A tip the user adds to a payment; the payment QR code carries it. Subclasses say what the
 * {@link #getValue() value} counts: a percentage of the spend or an amount in US cents.
 *
 * @param <T> the concrete tip type, returned by {@link #withValue(int)}.
 */
public abstract class Tip<T extends Tip<T>> implements Parcelable {

    /** The tip's value. */
    private final int value;

    /**
     * @param value the tip's value.
     */
    protected Tip(final int value) {
        this.value = value;
    }

    /**
     * Reads the value written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in the parcel to read from.
     */
    protected Tip(@NonNull final Parcel in) {
        // Reads the single int writeToParcel writes. Subclasses add no fields of their own.
        this.value = in.readInt();
    }

    /**
     * @return the tip's value.
     */
    public final int getValue() {
        return value;
    }

    /**
     * @param newValue the value of the new tip.
     * @return a tip of the same type with {@code newValue}.
     */
    @NonNull
    public abstract T withValue(int newValue);

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeInt(value);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // Tips of different types are different even with the same value.
        return null != o && getClass() == o.getClass() && value == ((Tip<?>) o).value;
    }

    @Override
    public final int hashCode() {
        // Mixes in the class so hashing matches equals, which tells PercentageTip(15) and
        // USCentTip(15) apart. Both methods are final, so subclasses cannot diverge from this.
        return getClass().hashCode() * 31 + value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(value=" + value + ")";
    }
}
