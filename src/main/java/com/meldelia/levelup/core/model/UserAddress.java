package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * An address of the user ({@code v15/user_addresses}, {@code user_address} object), e.g. one to
 * deliver orders to. Stored in the {@code user_addresses} table.
 */
@Value
@AllArgsConstructor
public class UserAddress implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress[] newArray(final int size) {
            return new UserAddress[size];
        }

        @Override
        public UserAddress createFromParcel(@NonNull final Parcel in) {
            return new UserAddress(in);
        }
    };

    /** What the address is used for. */
    @Nullable
    private final AddressType addressType;

    /** The second line of the street address. */
    @Nullable
    private final String extendedAddress;

    /** The address's web service ID. */
    private final long id;

    /** The latitude in degrees. */
    private final double latitude;

    /** The city. */
    @NonNull
    @RequiredField
    private final String locality;

    /** The longitude in degrees. */
    private final double longitude;

    /** The postal code. */
    @NonNull
    @RequiredField
    private final String postalCode;

    /** The state or region. */
    @NonNull
    @RequiredField
    private final String region;

    /** The first line of the street address. */
    @NonNull
    @RequiredField
    private final String streetAddress;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    UserAddress(@NonNull final Parcel in) {
        final String addressTypeName = in.readString();
        // The type travels by name, with null for no type. valueOf throws IllegalArgumentException
        // for a name with no matching constant, so renaming DELIVERY breaks parcels written under
        // the old name.
        this.addressType = null == addressTypeName ? null : AddressType.valueOf(addressTypeName);
        this.extendedAddress = in.readString();
        this.id = in.readLong();
        // Latitude and longitude are split by the locality string, and both sides must keep this
        // order. Swapping the two doubles would not fail and would just move the point.
        this.latitude = in.readDouble();
        this.locality = in.readString();
        this.longitude = in.readDouble();
        this.postalCode = in.readString();
        this.region = in.readString();
        this.streetAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Writes null instead of calling name() on a missing type.
        dest.writeString(null == this.addressType ? null : this.addressType.name());
        dest.writeString(this.extendedAddress);
        dest.writeLong(this.id);
        dest.writeDouble(this.latitude);
        dest.writeString(this.locality);
        dest.writeDouble(this.longitude);
        dest.writeString(this.postalCode);
        dest.writeString(this.region);
        dest.writeString(this.streetAddress);
    }

    /**
     * What a {@link UserAddress} is used for. JSON values are the lower-case names; the
     * {@code address_type} column holds {@link #name()}.
     */
    public enum AddressType {

        /** An address to deliver orders to. */
        @SerializedName("delivery")
        DELIVERY
    }
}
