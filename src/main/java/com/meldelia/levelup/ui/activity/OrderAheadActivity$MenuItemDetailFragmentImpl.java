/*
 * Puts a configured menu item into the order-ahead cart. addToCart wraps the order item and its
 * price in a cart row and inserts it through the cart's content provider. It then stores the time
 * of this addition in the preference that OrderAheadActivity checks when deciding whether to empty
 * an old cart, and returns to the menu.
 */
package com.meldelia.levelup.ui.activity;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.orderahead.OrderAheadCartItem;
import com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.SecurePreferences;
import com.meldelia.levelup.core.storage.provider.OrderAheadCartItemColumns;
import com.meldelia.levelup.ui.fragment.orderahead.AbstractOrderAheadMenuItemDetailFragment;

import java.util.ArrayList;

/**
 * The detail of a menu item; adding the configured item to the cart returns to the menu.
 */
public final class OrderAheadActivity$MenuItemDetailFragmentImpl
        extends AbstractOrderAheadMenuItemDetailFragment {

    @Override
    public void addToCart(@NonNull final OrderAheadOrderItem orderItem,
            @NonNull final MonetaryValue price) {
        final OrderAheadActivity activity = (OrderAheadActivity) getActivity();
        final Uri cartUri = OrderAheadCartItemColumns.getContentUri(activity);

        final ArrayList<ContentProviderOperation> insertOperations =
                new ArrayList<ContentProviderOperation>();
        // A single insert, built from the cart item's content values; ContentProviderService
        // applies it against the authority taken from the same cart URI.
        insertOperations.add(ContentProviderOperation.newInsert(cartUri)
                .withValues(OrderAheadCartItemColumns.toContentValues(
                        new OrderAheadCartItem(orderItem, price)))
                .build());
        ContentProviderService.applyBatches(activity, cartUri.getAuthority(), insertOperations,
                null);

        // The cart is kept for OrderAheadActivity.CART_TIMEOUT_MS from this addition.
        SecurePreferences.putString(activity, OrderAheadActivity.PREF_LONG_LAST_CART_ADD,
                Long.toString(activity.timeProvider.getDate().getTime()));

        // Popping undoes the transaction that showMenuItem put on the back stack, which brings the
        // menu back.
        getFragmentManager().popBackStack();
    }
}
