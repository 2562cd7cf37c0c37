package com.meldelia.levelup.core.model.orderahead;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.RequiredField;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * An item of an order-ahead menu: its name, description, image, price and
 * {@link OrderAheadMenuOptionGroup option groups}.
 */
@Value
@AllArgsConstructor
public class OrderAheadMenuItem implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<OrderAheadMenuItem> CREATOR = new Creator<OrderAheadMenuItem>() {
        @Override
        public OrderAheadMenuItem[] newArray(final int size) {
            return new OrderAheadMenuItem[size];
        }

        @Override
        public OrderAheadMenuItem createFromParcel(@NonNull final Parcel in) {
            return new OrderAheadMenuItem(in);
        }
    };

    /** The item's description. */
    @Nullable
    private final String description;

    /** The item's web service ID. */
    private final long id;

    /** The URL of the item's image, or null. */
    @Nullable
    private final String imageUrl;

    /** The item's name. */
    @NonNull
    @RequiredField
    private final String name;

    /** The item's option groups. */
    @NonNull
    @RequiredField
    private final List<OrderAheadMenuOptionGroup> optionGroups;

    /** The price of the item alone. */
    @NonNull
    @RequiredField
    private final MonetaryValue priceAmount;

    /** The price with the default options. */
    @NonNull
    @RequiredField
    private final MonetaryValue priceWithDefaultsAmount;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    OrderAheadMenuItem(@NonNull final Parcel in) {
        // readString returns null where writeString wrote null, so the nullable description and
        // imageUrl round-trip.
        this.description = in.readString();
        // The id is not checked on parsing: @RequiredField is ignored on primitives, so a missing
        // id reads as 0.
        this.id = in.readLong();
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.optionGroups = in.createTypedArrayList(OrderAheadMenuOptionGroup.CREATOR);
        this.priceAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.priceWithDefaultsAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this order in step with the Parcel constructor: description, id, imageUrl, name,
        // optionGroups, then the two prices.
        dest.writeString(this.description);
        dest.writeLong(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeTypedList(this.optionGroups);
        dest.writeParcelable(this.priceAmount, flags);
        dest.writeParcelable(this.priceWithDefaultsAmount, flags);
    }
}
