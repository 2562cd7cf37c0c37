package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.BooleanIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.LocationStrings;
import com.meldelia.levelup.ui.util.MapUris;

import java.util.List;

/**
 * Shows everything about one location (see {@link com.meldelia.levelup.ui.activity.LocationFullDetailsActivity},
 * which refreshes the location, the user's loyalty at its merchant and its web links): a map with the location's
 * marker, the address, phone and hours, the location's web links and, for a logged-in user, the credit available at
 * the merchant and a button to order a gift card. Tapping the map or its marker opens the location in a map app.
 */
public final class LocationFullDetailsFragment extends AbstractContentFragment {

    /**
     * Argument key for the {@link Location} to show.
     */
    /* package */static final String LOCATION_ARG_KEY = ClassKeyFactory.getKey(LocationFullDetailsFragment.class,
            "location"); //$NON-NLS-1$

    /**
     * Loader id of the access token, which tells whether the user is logged in.
     */
    /* package */static final int ACCESS_TOKEN_LOADER_ID = IdGenerator.nextId();

    /**
     * Loader id of the stored location.
     */
    /* package */static final int LOCATION_LOADER_ID = IdGenerator.nextId();

    /**
     * Loader id of the location's stored web links.
     */
    /* package */static final int WEB_LINKS_LOADER_ID = IdGenerator.nextId();

    /**
     * Loader id of the user's stored loyalty at the location's merchant.
     */
    /* package */static final int LOYALTY_LOADER_ID = IdGenerator.nextId();

    /**
     * Zoom level of the map around the location (street level).
     */
    private static final float MAP_ZOOM_LEVEL = 15f;

    /**
     * True if the user is logged in; set before the location is loaded.
     */
    /* package */boolean hasAccessToken;

    /**
     * The arguments of the location and web link loaders (the fragment arguments, holding
     * {@link #LOCATION_ARG_KEY}).
     */
    /* package */Bundle loaderArgs;

    /**
     * Sets {@code args} as the arguments of this fragment, with the location to show.
     *
     * @param args the arguments bundle to fill.
     * @param location the location to show.
     */
    public void setLocationArgument(@NonNull final Bundle args, @NonNull final Location location) {
        // The location travels as a Parcelable under LOCATION_ARG_KEY, which the location and web
        // link loaders read.
        args.putParcelable(LOCATION_ARG_KEY, location);
        setArguments(args);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same bundle is reused as the loader arguments, so the loaders find the location
        // under LOCATION_ARG_KEY.
        loaderArgs = getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_location_full_details, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The content stays hidden until onLocationLoaded has filled it in.
        setContentVisible(false);

        // After a restore the fragment manager puts back the existing map fragment.
        if (null == savedInstanceState && getResources().getBoolean(BooleanIds.levelup_is_google_maps_enabled)) {
            // Without Google Maps no map fragment is added, and showOnMap then finds none and does
            // nothing.
            getChildFragmentManager().beginTransaction()
                    .add(ViewIds.levelup_location_map, SupportMapFragment.newInstance(),
                            SupportMapFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The location is loaded once it is known whether the user is logged in.
        getLoaderManager().initLoader(ACCESS_TOKEN_LOADER_ID, null, new AccessTokenLoaderCallbacks(this));
        // The web links do not depend on the login state, so they load right away.
        getLoaderManager().initLoader(WEB_LINKS_LOADER_ID, loaderArgs, new LocationWebLinksLoaderCallbacks(this));
    }

    /**
     * Shows the loaded location.
     *
     * @param fragment the fragment showing it.
     * @param location the stored location.
     */
    /* package */static void onLocationLoaded(@NonNull final LocationFullDetailsFragment fragment,
            @NonNull final Location location) {
        final View view = fragment.getView();
        // Loader results can arrive after the view is destroyed; there is nothing left to fill in
        // then.
        if (null == view) {
            return;
        }

        final TextView nameView = (TextView) view.findViewById(ViewIds.levelup_location_name);
        final TextView address1View = (TextView) view.findViewById(ViewIds.levelup_location_address1);
        // Without a name of its own the location is named by its street address, which then is not repeated.
        nameView.setText(LocationStrings.getDisplayName(location, fragment.getActivity()));
        setOptionalText(address1View, TextUtils.isEmpty(location.getName()) ? null : location.getStreetAddress());
        setOptionalText((TextView) view.findViewById(ViewIds.levelup_location_address2),
                location.getExtendedAddress());
        ((TextView) view.findViewById(ViewIds.levelup_location_address3)).setText(fragment.getString(
                StringIds.levelup_locations_details_address2_format, location.getLocality(), location.getRegion(),
                location.getPostalCode()));
        setOptionalText((TextView) view.findViewById(ViewIds.levelup_location_phone), location.getPhone());
        setOptionalText((TextView) view.findViewById(ViewIds.levelup_location_hours), location.getHours());

        // This may do nothing if the map is disabled or not yet available.
        fragment.showOnMap(location);

        final View giftCardButton = view.findViewById(R.id.levelup_location_full_details_gift_card);
        // hasAccessToken is set before the location loader starts, so it is current here.
        if (fragment.hasAccessToken) {
            giftCardButton.setVisibility(View.VISIBLE);
            giftCardButton.setOnClickListener(new GiftCardOrderClickListener(fragment, location.getMerchantId(),
                    location.getMerchantName(), null));
            // initLoader reuses a loader that already has this id, so loading the location again
            // does not start a second loyalty load.
            fragment.getLoaderManager().initLoader(LOYALTY_LOADER_ID, null,
                    new LocationLoyaltyLoaderCallbacks(fragment, location.getMerchantId()));
        } else {
            giftCardButton.setVisibility(View.GONE);
        }

        // The content becomes visible here, once all fields are filled.
        fragment.setContentVisible(true);
    }

    /**
     * Opens the location in a map app.
     *
     * @param fragment the fragment showing the location.
     * @param location the location.
     */
    /* package */static void onMarkerClicked(@NonNull final LocationFullDetailsFragment fragment,
            @NonNull final Location location) {
        // Without a street address, the merchant name labels the point in the map app.
        final String label = null != location.getStreetAddress() ? location.getStreetAddress()
                : location.getMerchantName();
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                MapUris.geoUri(location.getLatitude(), location.getLongitude(), label)));
    }

    /**
     * Shows the location's web links, one row each; tapping a row opens the link.
     *
     * @param fragment the fragment showing the location.
     * @param webLinks the stored web links.
     */
    /* package */static void onWebLinksLoaded(@NonNull final LocationFullDetailsFragment fragment,
            @NonNull final List<WebLink> webLinks) {
        final View view = fragment.getView();
        if (null == view) {
            return;
        }

        final ViewGroup container = (ViewGroup) view.findViewById(R.id.levelup_location_full_details_web_links);
        // The rows are cleared first because the loader can deliver again when the stored links
        // change; without this the rows would be duplicated. An empty list leaves the container
        // empty.
        container.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        for (final WebLink webLink : webLinks) {
            final TextView row = (TextView) inflater.inflate(R.layout.levelup_location_full_details_web_link_row,
                    container, false);
            row.setText(webLink.getTitle());
            row.setOnClickListener(new WebLinkClickListener(fragment, webLink.getWebUrl()));
            container.addView(row);
        }
    }

    /**
     * Shows the credit the user has at the location's merchant.
     *
     * @param loyalty the user's stored loyalty at the merchant.
     */
    /* package */void onLoyaltyLoaded(@NonNull final Loyalty loyalty) {
        final View view = getView();
        // Without potential credit, the credit view keeps whatever visibility the layout gives it.
        if (null != view && null != loyalty.getPotentialCredit()) {
            final FragmentActivity activity = getActivity();
            final TextView creditView = (TextView) view.findViewById(R.id.levelup_location_full_details_credit);
            creditView.setText(activity.getString(StringIds.levelup_location_full_details_available_credit_format,
                    loyalty.getPotentialCredit().getFormattedAmountWithCurrencySymbol(activity)));
            creditView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the location's marker on the map and centers the map on it. The map only shows where the location is, so
     * it does not react to gestures; tapping it or the marker opens the location in a map app.
     *
     * @param location the location.
     */
    private void showOnMap(@NonNull final Location location) {
        final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentByTag(SupportMapFragment.class.getName());
        // getMap can return null while the map is not available; the location is then shown
        // without a map.
        final GoogleMap map = null != mapFragment ? mapFragment.getMap() : null;
        if (null != map) {
            final LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            // The map only marks the place, so panning and zooming by the user are turned off.
            map.getUiSettings().setAllGesturesEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.addMarker(new MarkerOptions().position(position)
                    .title(LocationStrings.getDisplayName(location, getActivity())));
            map.setOnMarkerClickListener(new LocationMarkerClickListener(this, location));
            map.setOnMapClickListener(new LocationInfoWindowClickListener(this, location));
            // The camera is centered first and then zoomed; zoomTo keeps the center, giving a
            // street-level view of the location.
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
            map.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_LEVEL));
        }
    }

    /**
     * Shows {@code text} in {@code view}, or hides the view if the text is empty.
     *
     * @param view the view.
     * @param text the text, or null.
     */
    private static void setOptionalText(@NonNull final TextView view, final String text) {
        // A null or empty text hides the view, so no blank line is left in the layout.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
