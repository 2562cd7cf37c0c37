package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The signed-in user ({@code user} object): name, e-mail, profile details, custom attributes and
 * counts of orders, merchants visited, credit and savings. Stored in the {@code users} table.
 */
@Value
@AllArgsConstructor
public class User implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User[] newArray(final int size) {
            return new User[size];
        }

        @Override
        public User createFromParcel(@NonNull final Parcel in) {
            return new User(in);
        }
    };

    /** The date of birth (ISO 8601). */
    @Nullable
    private final String bornAt;

    /** Whether the account is connected to Facebook. */
    private final boolean connectedToFacebook;

    /** Custom profile attributes, e.g. {@code vegetarian} = {@code 1}. */
    @Nullable
    private final Map<String, String> customAttributes;

    /** Whether the user may only pay with a debit card. */
    private final boolean debitCardOnly;

    /** The e-mail address. */
    @Nullable
    private final String email;

    /** The web service ID of the user's favorite location, if one is set. */
    @Nullable
    private final Long favoriteLocationId;

    /** The first name. */
    @Nullable
    private final String firstName;

    /** The gender, e.g. {@code male} or {@code female}. */
    @Nullable
    private final String gender;

    /** The credit the user can spend anywhere. */
    @Nullable
    private final MonetaryValue globalCreditAmount;

    /** The user's web service ID. */
    private final long id;

    /** The last name. */
    @Nullable
    private final String lastName;

    /** The number of merchants the user paid at. */
    private final int merchantsVisitedCount;

    /** The number of orders the user placed. */
    private final int orderCount;

    /** The phone number. */
    @Nullable
    private final String phone;

    /** When the user accepted the terms (ISO 8601). */
    @Nullable
    private final String termsAcceptedAt;

    /** What the user saved in total. */
    @Nullable
    private final MonetaryValue totalSavingsAmount;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    @SuppressWarnings("unchecked")
    User(@NonNull final Parcel in) {
        this.bornAt = in.readString();
        // Booleans travel as 1 or 0, and only 1 reads back as true.
        this.connectedToFacebook = (in.readInt() == 1);
        // writeToParcel always stores a HashMap copy or null, so this cast holds. The unchecked
        // generic cast is why the constructor suppresses warnings.
        this.customAttributes = (HashMap<String, String>) in.readSerializable();
        this.debitCardOnly = (in.readInt() == 1);
        this.email = in.readString();
        // The favorite location ID is a nullable Long, so it goes through readSerializable, since
        // readLong could not carry null.
        this.favoriteLocationId = (Long) in.readSerializable();
        this.firstName = in.readString();
        this.gender = in.readString();
        this.globalCreditAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        // Order must match writeToParcel exactly. Many neighbours are strings or ints, so a swap
        // misreads values rather than throwing.
        this.id = in.readLong();
        this.lastName = in.readString();
        this.merchantsVisitedCount = in.readInt();
        this.orderCount = in.readInt();
        this.phone = in.readString();
        this.termsAcceptedAt = in.readString();
        this.totalSavingsAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(this.bornAt);
        dest.writeInt(this.connectedToFacebook ? 1 : 0);
        // Copies into a HashMap so the value written is Serializable and matches the cast on read,
        // whatever Map the field holds. Null stays null.
        dest.writeSerializable(null == this.customAttributes ? null
                : new HashMap<String, String>(this.customAttributes));
        dest.writeInt(this.debitCardOnly ? 1 : 0);
        dest.writeString(this.email);
        // The boxed Long is written as Serializable so a missing favorite location round-trips as
        // null.
        dest.writeSerializable(this.favoriteLocationId);
        dest.writeString(this.firstName);
        dest.writeString(this.gender);
        dest.writeParcelable(this.globalCreditAmount, flags);
        dest.writeLong(this.id);
        dest.writeString(this.lastName);
        dest.writeInt(this.merchantsVisitedCount);
        dest.writeInt(this.orderCount);
        dest.writeString(this.phone);
        dest.writeString(this.termsAcceptedAt);
        dest.writeParcelable(this.totalSavingsAmount, flags);
    }
}
