package com.meldelia.levelup.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Location;

/**
 * A {@link Location} with its distance from the user (or from another origin).
 */
public final class ProximateLocation implements Parcelable {

    /**
     * Parcelable creator.
     */
    @NonNull
    public static final Creator<ProximateLocation> CREATOR = new Creator<ProximateLocation>() {
        @Override
        public ProximateLocation[] newArray(final int size) {
            return new ProximateLocation[size];
        }

        @Override
        public ProximateLocation createFromParcel(@NonNull final Parcel in) {
            return new ProximateLocation(in);
        }
    };

    /**
     * The location.
     */
    @NonNull
    public final Location location;

    /**
     * The distance in meters; negative if it is not known.
     */
    public final float distance;

    /**
     * @param location the location.
     * @param distance the distance in meters; negative if it is not known.
     */
    public ProximateLocation(@NonNull final Location location, final float distance) {
        this.location = location;
        this.distance = distance;
    }

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    ProximateLocation(@NonNull final Parcel in) {
        // The reads must follow the order of writeToParcel, location first and then distance; a
        // different order misreads every field that follows.
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.distance = in.readFloat();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The location is written as a Parcelable, so reading it back needs its class loader.
        dest.writeParcelable(location, flags);
        dest.writeFloat(distance);
    }
}
