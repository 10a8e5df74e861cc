/*
 * Stand-in for the AMap map SDK's CameraUpdateFactory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each update is worked out in apply from the camera and view size at that moment, so bounds
 * fitted before layout see a zero-sized view, which Math.max raises to one pixel.
 */
public class CameraUpdateFactory {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return newCameraPosition(new CameraPosition(target, zoom, 0, 0));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(camera.target, zoom, 0, 0);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** The closest camera that shows the bounds inside the view less the padding. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left,
                                                   final int right, final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                double west = Projection.x(bounds.southwest), east = Projection.x(bounds.northeast);
                double north = Projection.y(bounds.northeast), south = Projection.y(bounds.southwest);
                double zoom = Math.min(MAX_ZOOM, Math.min(
                        log2(Math.max(1, width - left - right) / (east - west)),
                        log2(Math.max(1, height - top - bottom) / (south - north))));
                zoom = Math.max(MIN_ZOOM, zoom);
                double scale = Math.pow(2, zoom);
                LatLng target = Projection.latLng((west + east) / 2 - (left - right) / 2.0 / scale,
                        (north + south) / 2 - (top - bottom) / 2.0 / scale);
                return new CameraPosition(target, (float) zoom, 0, 0);
            }
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
