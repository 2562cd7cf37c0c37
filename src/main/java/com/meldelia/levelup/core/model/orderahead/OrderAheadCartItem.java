package com.meldelia.levelup.core.model.orderahead;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * An {@link OrderAheadOrderItem} in the cart with its total price. Stored in the
 * {@code order_ahead_order_cart_items} table.
 */
@Value
@AllArgsConstructor
public class OrderAheadCartItem implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<OrderAheadCartItem> CREATOR = new Creator<OrderAheadCartItem>() {
        @Override
        public OrderAheadCartItem[] newArray(final int size) {
            return new OrderAheadCartItem[size];
        }

        @Override
        public OrderAheadCartItem createFromParcel(@NonNull final Parcel in) {
            return new OrderAheadCartItem(in);
        }
    };

    /** The item as ordered. */
    @NonNull
    private final OrderAheadOrderItem orderItem;

    /** The price of the item with its options, times its quantity. */
    @NonNull
    private final MonetaryValue totalAmount;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    OrderAheadCartItem(@NonNull final Parcel in) {
        // The loaders are passed so the app's Parcelable classes can be found when unparceling.
        this.orderItem = in.readParcelable(OrderAheadOrderItem.class.getClassLoader());
        this.totalAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Parcels carry no field names. These writes must stay in the same order as the reads in
        // the Parcel constructor, or each field reads another's bytes.
        dest.writeParcelable(this.orderItem, flags);
        dest.writeParcelable(this.totalAmount, flags);
    }
}
