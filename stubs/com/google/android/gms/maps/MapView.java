/*
 * Stand-in for Google Maps' MapView (Google Play services Maps cannot be had here). Instead of map
 * tiles it draws a plain placeholder: a light background with the word "Map", a dot per marker of
 * its GoogleMap where the camera puts it, and the open info window. Taps go to the map's click
 * listeners. As in Maps, the map exists from onCreate on when Google Play services is available,
 * and the camera is kept in the saved instance state.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * A view that shows a map. Its owner forwards the activity or fragment lifecycle to it.
 */
public class MapView extends FrameLayout {

    private static final String CAMERA_KEY = "com.google.android.gms.maps.MapView.camera";
    private static final int BACKGROUND_COLOR = 0xFFE8EEF0;
    private static final int LABEL_COLOR = 0xFF90A4AE;
    private static final int MARKER_COLOR = 0xFFE53935;
    private static final float LABEL_SIZE_DP = 24f;
    private static final float TEXT_SIZE_DP = 14f;
    private static final float MARKER_RADIUS_DP = 6f;
    private static final float TAP_RADIUS_DP = 24f;
    private static final float PADDING_DP = 8f;
    private static final float LINE_SPACING = 1.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF infoWindowBounds = new RectF();
    private GoogleMap map;

    /**
     * @param context the context to use.
     */
    public MapView(final Context context) {
        this(context, null);
    }

    /**
     * Inflated from a layout.
     *
     * @param context the context to use.
     * @param attrs the layout attributes.
     */
    public MapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Makes the map if Google Play services is available, with the camera it had when the state
     * was saved.
     *
     * @param savedInstanceState the state saved by {@link #onSaveInstanceState(Bundle)}, or null.
     */
    public final void onCreate(final Bundle savedInstanceState) {
        if (null == map && ConnectionResult.SUCCESS
                == GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext())) {
            map = new GoogleMap(this);
        }
        if (null != map && null != savedInstanceState) {
            final double[] camera = savedInstanceState.getDoubleArray(CAMERA_KEY);
            if (null != camera) {
                map.cameraTarget = new LatLng(camera[0], camera[1]);
                map.cameraZoom = (float) camera[2];
            }
        }
    }

    /**
     * The owner was resumed.
     */
    public final void onResume() {
        if (null != map) {
            map.setResumed(true);
        }
    }

    /**
     * The owner was paused.
     */
    public final void onPause() {
        if (null != map) {
            map.setResumed(false);
        }
    }

    /**
     * The owner is destroyed; the map stops following the device's location.
     */
    public final void onDestroy() {
        if (null != map) {
            map.setResumed(false);
        }
    }

    /**
     * The system is low on memory; the placeholder holds nothing to let go of.
     */
    public final void onLowMemory() {
        // Nothing cached.
    }

    /**
     * Saves the camera.
     *
     * @param outState the owner's state.
     */
    public final void onSaveInstanceState(final Bundle outState) {
        if (null != map) {
            outState.putDoubleArray(CAMERA_KEY, new double[] {
                    map.cameraTarget.latitude, map.cameraTarget.longitude, map.cameraZoom });
        }
    }

    /**
     * @return the map, or null before {@link #onCreate(Bundle)} or when Google Play services is
     *         not available.
     */
    public final GoogleMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(BACKGROUND_COLOR);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(LABEL_COLOR);
        paint.setTextSize(LABEL_SIZE_DP * density);
        canvas.drawText("Map", getWidth() / 2f, getHeight() / 2f, paint); //$NON-NLS-1$

        if (null == map) {
            return;
        }
        paint.setColor(MARKER_COLOR);
        for (final Marker marker : map.markers) {
            final PointF point = map.toScreen(marker.getPosition(), getWidth(), getHeight(),
                    density);
            canvas.drawCircle(point.x, point.y, MARKER_RADIUS_DP * density, paint);
        }

        final Marker shown = map.infoWindowMarker;
        if (null != shown && map.markers.contains(shown)) {
            drawInfoWindow(canvas, shown, density);
        }
    }

    /**
     * Draws the marker's title and snippet in a white box above it.
     */
    private void drawInfoWindow(final Canvas canvas, final Marker marker, final float density) {
        final String snippet = marker.getSnippet();
        final float padding = PADDING_DP * density;
        placeInfoWindow(marker, density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(infoWindowBounds, paint);
        paint.setColor(Color.BLACK);
        final float firstLine = infoWindowBounds.top + padding + TEXT_SIZE_DP * density;
        canvas.drawText(marker.getTitle(), infoWindowBounds.centerX(), firstLine, paint);
        if (null != snippet) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(snippet, infoWindowBounds.centerX(),
                    firstLine + TEXT_SIZE_DP * density * LINE_SPACING, paint);
        }
    }

    /**
     * Sets {@link #infoWindowBounds} to the box of the marker's info window, above the marker.
     */
    private void placeInfoWindow(final Marker marker, final float density) {
        final PointF point = map.toScreen(marker.getPosition(), getWidth(), getHeight(), density);
        final String snippet = marker.getSnippet();
        final float padding = PADDING_DP * density;
        paint.setTextSize(TEXT_SIZE_DP * density);
        float width = paint.measureText(marker.getTitle());
        if (null != snippet) {
            width = Math.max(width, paint.measureText(snippet));
        }
        final float height = TEXT_SIZE_DP * density * LINE_SPACING * ((null == snippet) ? 1 : 2);
        final float bottom = point.y - MARKER_RADIUS_DP * density - padding;
        infoWindowBounds.set(point.x - width / 2f - padding, bottom - height - 2f * padding,
                point.x + width / 2f + padding, bottom);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (null == map) {
            return super.onTouchEvent(event);
        }
        // Every finger lift counts as a tap, even after a drag. This stub has no pan or zoom
        // gestures, which Maps has unless they are turned off in UiSettings.
        if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            performClick();
            onTap(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Hands a tap to the open info window, else to the nearest marker within reach, else to the
     * map.
     */
    private void onTap(final float x, final float y) {
        final float density = getResources().getDisplayMetrics().density;
        final Marker shown = map.infoWindowMarker;
        if (null != shown && map.markers.contains(shown)) {
            placeInfoWindow(shown, density);
            if (infoWindowBounds.contains(x, y)) {
                map.onInfoWindowTapped();
                return;
            }
        }
        Marker nearest = null;
        float nearestDistance = TAP_RADIUS_DP * density;
        for (final Marker marker : map.markers) {
            final PointF point = map.toScreen(marker.getPosition(), getWidth(), getHeight(),
                    density);
            final float distance = (float) Math.hypot(point.x - x, point.y - y);
            if (distance <= nearestDistance) {
                nearest = marker;
                nearestDistance = distance;
            }
        }
        if (null != nearest) {
            map.onMarkerTapped(nearest);
        } else {
            map.onMapTapped(map.fromScreen(x, y, getWidth(), getHeight(), density));
        }
    }
}
