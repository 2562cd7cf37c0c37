package com.meldelia.levelup.core.model.orderahead;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A menu item as the user orders it: the item, the options chosen, the quantity and any special
 * instructions.
 */
@Value
@AllArgsConstructor
public class OrderAheadOrderItem implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<OrderAheadOrderItem> CREATOR = new Creator<OrderAheadOrderItem>() {
        @Override
        public OrderAheadOrderItem[] newArray(final int size) {
            return new OrderAheadOrderItem[size];
        }

        @Override
        public OrderAheadOrderItem createFromParcel(@NonNull final Parcel in) {
            return new OrderAheadOrderItem(in);
        }
    };

    /** The web service ID of the {@link OrderAheadMenuItem}. */
    private final long id;

    /** The IDs of the chosen options. */
    @NonNull
    private final List<Long> optionIds;

    /** How many of the item are ordered. */
    private final int quantity;

    /** The user's special instructions, or null. */
    @Nullable
    private final String specialInstructions;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    OrderAheadOrderItem(@NonNull final Parcel in) {
        this.id = in.readLong();
        // A fresh list is needed because readList appends to the list it is given rather than
        // returning one.
        final List<Long> chosenOptionIds = new ArrayList<Long>();
        in.readList(chosenOptionIds, Long.class.getClassLoader());
        this.optionIds = chosenOptionIds;
        // quantity is written with writeInt; reading it as a long would shift every later field.
        this.quantity = in.readInt();
        this.specialInstructions = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Order: id, optionIds, quantity, specialInstructions, the same order the Parcel
        // constructor reads.
        dest.writeLong(this.id);
        dest.writeList(this.optionIds);
        dest.writeInt(this.quantity);
        dest.writeString(this.specialInstructions);
    }
}
