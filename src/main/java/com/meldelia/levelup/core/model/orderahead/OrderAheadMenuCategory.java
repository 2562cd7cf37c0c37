package com.meldelia.levelup.core.model.orderahead;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.RequiredField;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A category of an order-ahead menu, shown as a tab: its name and its
 * {@link OrderAheadMenuItem items}.
 */
@Value
@AllArgsConstructor
public class OrderAheadMenuCategory implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<OrderAheadMenuCategory> CREATOR =
            new Creator<OrderAheadMenuCategory>() {
                @Override
                public OrderAheadMenuCategory[] newArray(final int size) {
                    return new OrderAheadMenuCategory[size];
                }

                @Override
                public OrderAheadMenuCategory createFromParcel(@NonNull final Parcel in) {
                    return new OrderAheadMenuCategory(in);
                }
            };

    /** The items of the category. */
    @NonNull
    @RequiredField
    private final List<OrderAheadMenuItem> items;

    /** The category's name. */
    @NonNull
    @RequiredField
    private final String name;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    OrderAheadMenuCategory(@NonNull final Parcel in) {
        // createTypedArrayList pairs with writeTypedList, which stores no class names, so the
        // CREATOR must be the one of the element type. A null list reads back as null.
        this.items = in.createTypedArrayList(OrderAheadMenuItem.CREATOR);
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Items first, then name, in step with the Parcel constructor. An empty JSON items array
        // passes the required check; only a missing or null one fails.
        dest.writeTypedList(this.items);
        dest.writeString(this.name);
    }
}
