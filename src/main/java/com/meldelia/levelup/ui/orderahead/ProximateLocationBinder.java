/*
 * Fills one location list row from a ProximateLocation: a title line, up to two more address
 * lines, a locality line, phone, hours and a distance in miles. The visibility of each optional
 * field is set on every bind, GONE when empty and VISIBLE otherwise. getLayoutId names the row
 * layout in which these view IDs are looked up.
 */
package com.meldelia.levelup.ui.orderahead;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.DistanceFormatter;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Binds Proximate locations to a view.
 */
public final class ProximateLocationBinder extends ParcelableListAdapter {


    @Override
    protected void bindView(final View view, final Parcelable object) {
        final ProximateLocation location = (ProximateLocation) object;
        // A null object leaves the row untouched, so it keeps whatever a previous bind put in it.
        if (location != null) {
            final Location locationModel = location.location;
            final TextView locationName = (TextView) view.findViewById(ViewIds.levelup_location_name);
            final TextView locationAddress1 = (TextView) view
                .findViewById(ViewIds.levelup_location_address1);
            final String locationNameString = locationModel.getName();
            // With no name, the street address is promoted to the title line and the separate
            // address line is hidden, so the address is not shown twice.
            if (TextUtils.isEmpty(locationNameString)) {
                locationName.setText(locationModel.getStreetAddress());
                locationAddress1.setVisibility(View.GONE);
            } else {
                locationName.setText(locationNameString);
                locationAddress1.setVisibility(View.VISIBLE);
                locationAddress1.setText(locationModel.getStreetAddress());
            }
            final TextView locationAddress2 = (TextView) view
                .findViewById(ViewIds.levelup_location_address2);
            final String locationExtendedAddress = locationModel.getExtendedAddress();
            if (TextUtils.isEmpty(locationExtendedAddress)) {
                locationAddress2.setVisibility(View.GONE);
            } else {
                locationAddress2.setText(locationExtendedAddress);
                locationAddress2.setVisibility(View.VISIBLE);
            }
            final TextView locationAddress3 = (TextView) view
                .findViewById(ViewIds.levelup_location_address3);

            // This line is never hidden: locality, region and postal code go into one format
            // string, in that order.
            locationAddress3.setText(view.getContext().getString(
                StringIds.levelup_locations_details_address2_format, locationModel.getLocality(),
                locationModel.getRegion(), locationModel.getPostalCode()));

            final TextView locationPhone = (TextView) view.findViewById(ViewIds.levelup_location_phone);
            // The text is set before the emptiness check, so an empty phone is written and then
            // hidden.
            locationPhone.setText(locationModel.getPhone());
            if (TextUtils.isEmpty(locationModel.getPhone())) {
                locationPhone.setVisibility(View.GONE);
            } else {
                locationPhone.setVisibility(View.VISIBLE);
            }

            final TextView locationHours = (TextView) view
                .findViewById(ViewIds.levelup_location_hours);
            locationHours.setText(locationModel.getHours());
            if (TextUtils.isEmpty(locationModel.getHours())) {
                locationHours.setVisibility(View.GONE);
            } else {
                locationHours.setVisibility(View.VISIBLE);
            }

            final TextView proximateDistance = (TextView) ViewFinder.findView(view,
                ViewIds.levelup_location_proximate_distance);
            // A negative distance means the distance is not known.
            if (location.distance >= 0) {
                // The distance is formatted with DistanceUnit.MILE. A distance of exactly zero
                // counts as known and is shown.
                proximateDistance.setText(DistanceFormatter.format(FormatUtils.checkNotNull(view
                    .getContext()), location.distance, DistanceUnit.MILE));
                proximateDistance.setVisibility(View.VISIBLE);
            } else {
                proximateDistance.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view ID looked up in bindView. Otherwise findViewById
        // returns null and the setText calls fail.
        return LayoutIds.levelup_order_ahead_list_item_location;
    }
}
