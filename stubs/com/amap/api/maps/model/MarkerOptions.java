/*
 * Stand-in for the AMap map SDK's MarkerOptions: a marker's icon, anchor and position. The title
 * and the mask layer only matter to drawing and are dropped.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    BitmapDescriptor mIcon;
    float mAnchorU = 0.5f;
    float mAnchorV = 1f;
    LatLng mPosition;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions belowMaskLayer(boolean below) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}
