package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * One page of {@link Location}s from a paged locations request.
 */
@Value
@AllArgsConstructor
public class LocationList implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<LocationList> CREATOR = new Creator<LocationList>() {
        @Override
        public LocationList[] newArray(final int size) {
            return new LocationList[size];
        }

        @Override
        public LocationList createFromParcel(@NonNull final Parcel in) {
            return new LocationList(in);
        }
    };

    /** The locations of the page, in the order the server sent them. */
    @NonNull
    private final List<Location> locations;

    /**
     * Reads the locations written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in the parcel to read from.
     */
    LocationList(@NonNull final Parcel in) {
        // A typed list writes no class name per element, so every entry is rebuilt with
        // Location.CREATOR; the writer must only hold Location objects for this to line up. The
        // server's order of the page is kept.
        this.locations = in.createTypedArrayList(Location.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this in step with createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(this.locations);
    }
}
