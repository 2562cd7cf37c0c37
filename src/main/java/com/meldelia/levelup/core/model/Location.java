package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A merchant location ({@code location} object): its address, position, hours and phone, the
 * merchant it belongs to, its categories and its menu pages. Stored in the {@code locations}
 * table.
 */
@Value
@AllArgsConstructor
public class Location implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location[] newArray(final int size) {
            return new Location[size];
        }

        @Override
        public Location createFromParcel(@NonNull final Parcel in) {
            return new Location(in);
        }
    };

    /** The IDs of the location's {@link Category categories}. */
    @NonNull
    @RequiredField
    private final Set<Integer> categories;

    /** The URL of the delivery menu. */
    @Nullable
    private final String deliveryMenuUrl;

    /** The second line of the street address. */
    @Nullable
    private final String extendedAddress;

    /** The opening hours, as text. */
    @Nullable
    private final String hours;

    /** The location's web service ID. */
    private final long id;

    /** The latitude in degrees; {@link Double#NaN} when unknown. */
    private final double latitude;

    /** The city. */
    @Nullable
    private final String locality;

    /** The longitude in degrees; {@link Double#NaN} when unknown. */
    private final double longitude;

    /** The web service ID of the merchant. */
    private final long merchantId;

    /** The merchant's name. */
    @Nullable
    private final String merchantName;

    /** The location's name. */
    @Nullable
    private final String name;

    /** The phone number. */
    @Nullable
    private final String phone;

    /** The URL of the pickup menu. */
    @Nullable
    private final String pickupMenuUrl;

    /** The postal code. */
    @Nullable
    private final String postalCode;

    /** The state or region. */
    @Nullable
    private final String region;

    /** Whether the location is shown in lists. */
    private final boolean shown;

    /** The first line of the street address. */
    @Nullable
    private final String streetAddress;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Location(@NonNull final Parcel in) {
        // Parcel reads Lists rather than Sets, so the IDs come back as a list first; the HashSet
        // then drops any duplicates, and its iteration order need not match the order they were
        // written in.
        final List<Integer> categoryIds = new ArrayList<Integer>();
        in.readList(categoryIds, Integer.class.getClassLoader());
        this.categories = new HashSet<Integer>(categoryIds);
        this.deliveryMenuUrl = in.readString();
        this.extendedAddress = in.readString();
        this.hours = in.readString();
        this.id = in.readLong();
        // writeDouble and readDouble keep NaN, so an unknown position stays unknown after a round
        // trip instead of turning into 0.
        this.latitude = in.readDouble();
        this.locality = in.readString();
        this.longitude = in.readDouble();
        this.merchantId = in.readLong();
        this.merchantName = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.pickupMenuUrl = in.readString();
        this.postalCode = in.readString();
        this.region = in.readString();
        // The flag travels as an int; only 1 reads back as true.
        this.shown = (in.readInt() == 1);
        this.streetAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The set is copied into a list because Parcel has no set writer; the list follows the
        // HashSet's iteration order, which carries no meaning.
        dest.writeList(new ArrayList<Integer>(this.categories));
        dest.writeString(this.deliveryMenuUrl);
        dest.writeString(this.extendedAddress);
        dest.writeString(this.hours);
        dest.writeLong(this.id);
        // Latitude and longitude are written apart, with locality between them; keep the
        // constructor's reads in the same places.
        dest.writeDouble(this.latitude);
        dest.writeString(this.locality);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.merchantId);
        dest.writeString(this.merchantName);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.pickupMenuUrl);
        dest.writeString(this.postalCode);
        dest.writeString(this.region);
        dest.writeInt(this.shown ? 1 : 0);
        dest.writeString(this.streetAddress);
    }
}
