/*
 * Stand-in for the AMap map SDK's Marker: keeps its position (a map point, or a screen point that
 * stays put while the camera moves), visibility and icon, and tells whether a tap hits it. Info
 * windows and animations are drawing, which the stand-in map doesn't do.
 */
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {

    private final AMap mMap;
    private final Resources mResources;
    private final List<Marker> mMarkers;
    private final float mAnchorU;
    private final float mAnchorV;
    private BitmapDescriptor mIcon;
    private LatLng mPosition;
    private Point mPixels;
    private boolean mVisible = true;

    /** Made by the stand-in AMap, which keeps its markers in the given list, topmost last. */
    public Marker(AMap map, Resources resources, MarkerOptions options, List<Marker> markers) {
        mMap = map;
        mResources = resources;
        mMarkers = markers;
        mAnchorU = options.mAnchorU;
        mAnchorV = options.mAnchorV;
        mIcon = options.mIcon;
        mPosition = options.mPosition;
        markers.add(this);
    }

    public LatLng getPosition() {
        return mPixels != null ? mMap.getProjection().fromScreenLocation(mPixels) : mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mPixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        mPixels = new Point(x, y);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public void setToTop() {
        mMarkers.remove(this);
        mMarkers.add(this);
    }

    public void remove() {
        mMarkers.remove(this);
    }

    public void showInfoWindow() {
    }

    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }

    /** Whether the icon, placed on the screen by its anchor, covers the tapped point. */
    public boolean contains(float x, float y) {
        LatLng position = getPosition();
        Bitmap icon = mIcon == null ? null : mIcon.getBitmap(mResources);
        if (!mVisible || position == null || icon == null) {
            return false;
        }
        Point point = mMap.getProjection().toScreenLocation(position);
        float left = point.x - mAnchorU * icon.getWidth();
        float top = point.y - mAnchorV * icon.getHeight();
        return x >= left && x < left + icon.getWidth() && y >= top && y < top + icon.getHeight();
    }
}
