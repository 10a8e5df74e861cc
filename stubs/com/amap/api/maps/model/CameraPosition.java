/*
 * Stand-in for the AMap map SDK's CameraPosition: where the camera looks and how close. The flat
 * stand-in map has no tilt or bearing, so those are taken and dropped.
 */
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
