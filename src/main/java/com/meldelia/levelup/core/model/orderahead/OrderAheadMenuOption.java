package com.meldelia.levelup.core.model.orderahead;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.RequiredField;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * An option of a menu item in an {@link OrderAheadMenuOptionGroup}, e.g. a topping, and what it
 * adds to the price. Serializable too, because the item screen keeps its groups in a
 * serializable map.
 */
@Value
@AllArgsConstructor
public class OrderAheadMenuOption implements Parcelable, Serializable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<OrderAheadMenuOption> CREATOR =
            new Creator<OrderAheadMenuOption>() {
                @Override
                public OrderAheadMenuOption[] newArray(final int size) {
                    return new OrderAheadMenuOption[size];
                }

                @Override
                public OrderAheadMenuOption createFromParcel(@NonNull final Parcel in) {
                    return new OrderAheadMenuOption(in);
                }
            };

    /**
     * Serialized forms with a different UID fail to deserialize with InvalidClassException. Every
     * non-static field, priceAmount included, must be Serializable too, or serializing throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 3385386398372893371L;

    /** The option's web service ID. */
    private final long id;

    /** The option's name. */
    @NonNull
    @RequiredField
    private final String name;

    /** What the option adds to the price. */
    @NonNull
    @RequiredField
    private final MonetaryValue priceAmount;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    OrderAheadMenuOption(@NonNull final Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.priceAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The write order must match the reads in the Parcel constructor. The id is a primitive,
        // so parsing does not catch a missing id; it stays 0.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.priceAmount, flags);
    }
}
