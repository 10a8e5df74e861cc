/*
 * Stand-in for the AMap map SDK's Projection: Web Mercator, 256 pixels around the world at zoom
 * 0 and twice as many each zoom level up, with the camera target at the view's centre.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final double mX, mY, mScale;
    private final int mWidth, mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mX = x(camera.target);
        mY = y(camera.target);
        mScale = Math.pow(2, camera.zoom);
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(mWidth / 2.0 + (x(latLng) - mX) * mScale),
                (int) Math.round(mHeight / 2.0 + (y(latLng) - mY) * mScale));
    }

    public LatLng fromScreenLocation(Point point) {
        return latLng(mX + (point.x - mWidth / 2.0) / mScale, mY + (point.y - mHeight / 2.0) / mScale);
    }

    static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360 * 256;
    }

    static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    static LatLng latLng(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - y / 128))));
        return new LatLng(latitude, x / 256 * 360 - 180);
    }
}
