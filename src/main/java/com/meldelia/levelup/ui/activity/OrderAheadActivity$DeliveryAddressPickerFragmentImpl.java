package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.orderahead.AbstractDeliveryAddressPickerFragment;

/**
 * Lists the user's delivery addresses; picking one orders from the location's delivery menu, the
 * button orders for pickup instead.
 */
public final class OrderAheadActivity$DeliveryAddressPickerFragmentImpl
        extends AbstractDeliveryAddressPickerFragment {

    @Override
    protected void onAddressPickerAction() {
        ((OrderAheadActivity) getActivity()).onDeliveryAddressPicked();
    }

    @Override
    protected void onAddressButtonClicked() {
        // This fragment is reachable only from the delivery item, which is visible only once a
        // location is picked. So location is set here.
        final OrderAheadActivity activity = (OrderAheadActivity) getActivity();
        // The button falls back to the picked location's pickup menu.
        activity.onLocationPicked(activity.location);
    }

    @Override
    protected void onAddressListChanged() {
        // The content is shown on every change to the address list.
        setContentVisible(true);
    }
}
