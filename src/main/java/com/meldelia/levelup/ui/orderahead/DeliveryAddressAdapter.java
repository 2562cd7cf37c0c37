/*
 * Binds UserAddress items into a two-line list row, the first line built from street and extended
 * address and the second from locality, region and postal code, each through a string format
 * resource; ParcelableListAdapter holds the data and ParcelableBaseAdapter.getView inflates
 * getLayoutId when no recycled view is given, then calls bindView.
 */
package com.meldelia.levelup.ui.orderahead;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.UserAddress;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Adapts {@link UserAddress} items into two-line list items.
 */
public final class DeliveryAddressAdapter extends ParcelableListAdapter<UserAddress> {
    @Override
    protected final int getLayoutId() {
        return LayoutIds.levelup_order_ahead_list_item_delivery_address;
    }

    @Override
    protected final void bindView(final View view, final UserAddress item) {
        // A null item leaves the row as inflated or recycled, with no text changed.
        if (null == item) {
            // inflated view not bound
            return;
        }

        final Context context = view.getContext();

        final TextView address1 = (TextView) ViewFinder.findView(view, android.R.id.text1);
        // A null extended address is passed as an empty string so the format never prints the word
        // "null".
        address1.setText(context.getString(StringIds.levelup_delivery_address_picker_address1_format,
                    item.getStreetAddress(), null == item.getExtendedAddress() ? "" : item.getExtendedAddress()));

        final TextView address2 = (TextView) ViewFinder.findView(view, android.R.id.text2);
        address2.setText(context.getString(StringIds.levelup_delivery_address_picker_address2_format,
                    item.getLocality(), item.getRegion(), item.getPostalCode()));
    }
}
