package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.orderahead.OrderAheadCartItem;
import com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem;
import com.meldelia.levelup.core.storage.ValueCodec;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.ArrayList;

/**
 * Defines the columns in the {@code order_ahead_order_cart_items} table.
 */
public final class OrderAheadCartItemColumns implements BaseColumns {

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri;

    /**
     * @param context An application context
     * @return the {@link Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("order_ahead_order_cart_items").build();
                    uri = FormatUtils.checkNotNull(uri);
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Converts the given {@code OrderAheadCartItem} into a {@code ContentValues}.
     *
     * @param cartItem {@link OrderAheadCartItem} to convert
     * @return a {@code ContentValues} for this {@code OrderAheadCartItem}
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final OrderAheadCartItem cartItem) {
        final ContentValues values = new ContentValues();
        // Both the total and the order item are dereferenced without checks, so either being null
        // throws NullPointerException.
        final MonetaryValue totalAmount = cartItem.getTotalAmount();
        final OrderAheadOrderItem orderItem = cartItem.getOrderItem();
        values.put(ITEM_ID, orderItem.getId());
        values.put(ITEM_TOTAL, totalAmount.getAmount());
        // Option ids are copied into an ArrayList before encoding, and the stored blob is that
        // encoded list.
        values.put(OPTION_IDS, ValueCodec.encode(new ArrayList<>(orderItem.getOptionIds())));
        values.put(QUANTITY, orderItem.getQuantity());
        ProviderUtils.putString(values, SPECIAL_INSTRUCTIONS, orderItem.getSpecialInstructions());
        return values;
    }

    /**
     * @see OrderAheadOrderItem#getId()
     */
    static final String ITEM_ID = "item_id";

    /**
     * @see OrderAheadCartItem#getTotalAmount()
     */
    static final String ITEM_TOTAL = "item_total";

    /**
     * @see OrderAheadOrderItem#getOptionIds()
     */
    static final String OPTION_IDS = "option_ids";

    /**
     * @see OrderAheadOrderItem#getQuantity()
     */
    static final String QUANTITY = "quantity";

    /**
     * @see OrderAheadOrderItem#getSpecialInstructions()
     */
    static final String SPECIAL_INSTRUCTIONS = "special_instructions";
}
