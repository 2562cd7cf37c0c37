/*
 * Stand-in for Google Maps' GoogleMap (Google Play services Maps cannot be had here). It keeps the
 * map's markers and camera (target and zoom, Web Mercator as in Maps) for its MapView to draw, calls
 * the click listeners for taps on that view, and reports the device's location from the
 * LocationManager while "my location" is on and the map is resumed.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map shown by a {@link MapView}.
 */
public final class GoogleMap {

    /**
     * Called when a marker's info window is tapped.
     */
    public interface OnInfoWindowClickListener {
        /**
         * @param marker the marker whose info window was tapped.
         */
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Called when the map is tapped away from markers and info windows.
     */
    public interface OnMapClickListener {
        /**
         * @param point the point that was tapped.
         */
        void onMapClick(LatLng point);
    }

    /**
     * Called when a marker is tapped.
     */
    public interface OnMarkerClickListener {
        /**
         * @param marker the marker that was tapped.
         * @return true if the tap was handled; false lets the map centre on the marker and open
         *         its info window.
         */
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Called when the device's location changes while "my location" is on.
     */
    public interface OnMyLocationChangeListener {
        /**
         * @param location the new location.
         */
        void onMyLocationChange(Location location);
    }

    /** Width of the whole world at zoom 0, in dp (Maps' tile size). */
    private static final float WORLD_SIZE_DP = 256f;

    /** The zoom level of a new map, which shows the whole world. */
    private static final float DEFAULT_ZOOM = 2f;

    /** The markers on the map, in the order they were added. */
    final List<Marker> markers = new ArrayList<>();

    /** The marker whose info window is open, or null. */
    Marker infoWindowMarker;

    /** The point at the centre of the view. */
    LatLng cameraTarget = new LatLng(0.0, 0.0);

    /** The zoom level; each step doubles the scale. */
    float cameraZoom = DEFAULT_ZOOM;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            reportMyLocation(location);
        }
    };
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean myLocationEnabled;
    private boolean resumed;

    GoogleMap(final MapView view) {
        this.view = view;
    }

    /**
     * @param options what the marker shows.
     * @return the marker, now on the map.
     */
    public Marker addMarker(final MarkerOptions options) {
        // A marker without a position is accepted here, unlike Maps, which throws
        // IllegalArgumentException when it is added.
        final Marker marker = new Marker(markers, view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Moves the camera at once.
     *
     * @param update the move.
     */
    public void moveCamera(final CameraUpdate update) {
        if (null != update.target) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            // The zoom is taken as given; Maps clamps it to the map's minimum and maximum zoom
            // levels.
            cameraZoom = update.zoom;
        }
        view.invalidate();
    }

    /**
     * @return the user interface settings of this map.
     */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * @param listener called when an info window is tapped, or null.
     */
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * @param listener called when the map is tapped away from markers, or null.
     */
    public void setOnMapClickListener(final OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * @param listener called when a marker is tapped, or null.
     */
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * @param listener called with each new location of the device, or null.
     */
    public void setOnMyLocationChangeListener(final OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /**
     * @param enabled whether the map follows the device's location.
     */
    public void setMyLocationEnabled(final boolean enabled) {
        if (enabled != myLocationEnabled) {
            // This stub draws no my-location dot or button as Maps does; it only reports locations
            // to the listener.
            myLocationEnabled = enabled;
            if (resumed) {
                updateLocationRequests();
            }
        }
    }

    /**
     * The map's view was resumed (true) or paused or destroyed (false).
     *
     * @param isResumed whether the view is resumed.
     */
    void setResumed(final boolean isResumed) {
        if (isResumed != resumed) {
            resumed = isResumed;
            updateLocationRequests();
        }
    }

    /**
     * Asks the location providers for updates while "my location" is on and the map is resumed,
     * starting with the latest known location; stops asking otherwise.
     */
    private void updateLocationRequests() {
        final LocationManager manager = (LocationManager) view.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(locationListener);
        if (myLocationEnabled && resumed) {
            Location latest = null;
            for (final String provider : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, locationListener,
                            Looper.getMainLooper());
                    final Location known = manager.getLastKnownLocation(provider);
                    if (null != known && (null == latest || known.getTime() > latest.getTime())) {
                        latest = known;
                    }
                }
            }
            if (null != latest) {
                final Location first = latest;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportMyLocation(first);
                    }
                });
            }
        }
    }

    private void reportMyLocation(final Location location) {
        if (myLocationEnabled && resumed && null != myLocationChangeListener) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    /**
     * A marker was tapped: the listener may handle it; otherwise the camera centres on the marker
     * and its info window opens if it has a title.
     *
     * @param marker the marker.
     */
    void onMarkerTapped(final Marker marker) {
        if (null == markerClickListener || !markerClickListener.onMarkerClick(marker)) {
            // The camera jumps to the marker here; Maps animates the move.
            cameraTarget = marker.getPosition();
            infoWindowMarker = (null == marker.getTitle()) ? null : marker;
            view.invalidate();
        }
    }

    /**
     * The open info window was tapped.
     */
    void onInfoWindowTapped() {
        if (null != infoWindowClickListener) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /**
     * The map was tapped away from markers: the open info window closes.
     *
     * @param point the point tapped.
     */
    void onMapTapped(final LatLng point) {
        infoWindowMarker = null;
        view.invalidate();
        if (null != mapClickListener) {
            mapClickListener.onMapClick(point);
        }
    }

    /**
     * @param point a point on the earth.
     * @param width the view's width in pixels.
     * @param height the view's height in pixels.
     * @param density pixels per dp.
     * @return where the point is drawn in the view.
     */
    PointF toScreen(final LatLng point, final int width, final int height, final float density) {
        final double worldSize = worldSize(density);
        return new PointF(
                (float) ((worldX(point) - worldX(cameraTarget)) * worldSize + width / 2.0),
                (float) ((worldY(point) - worldY(cameraTarget)) * worldSize + height / 2.0));
    }

    /**
     * @param x the x coordinate in the view, in pixels.
     * @param y the y coordinate in the view, in pixels.
     * @param width the view's width in pixels.
     * @param height the view's height in pixels.
     * @param density pixels per dp.
     * @return the point on the earth drawn there.
     */
    LatLng fromScreen(final float x, final float y, final int width, final int height,
            final float density) {
        final double worldSize = worldSize(density);
        final double wx = worldX(cameraTarget) + (x - width / 2.0) / worldSize;
        final double wy = worldY(cameraTarget) + (y - height / 2.0) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * wy)))),
                wx * 360.0 - 180.0);
    }

    private double worldSize(final float density) {
        return WORLD_SIZE_DP * density * Math.pow(2.0, cameraZoom);
    }

    /** @return the Web Mercator x of the point, 0 at longitude -180 to 1 at 180. */
    private static double worldX(final LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    /** @return the Web Mercator y of the point, 0 at the top of the world to 1 at the bottom. */
    private static double worldY(final LatLng point) {
        final double sin = Math.max(-0.9999, Math.min(0.9999,
                Math.sin(Math.toRadians(point.latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }
}
