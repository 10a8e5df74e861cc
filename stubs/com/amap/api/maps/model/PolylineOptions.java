/*
 * Stand-in for the AMap map SDK's PolylineOptions: what a line looks like and where it runs, which
 * only matters to drawing, and the stand-in map draws nothing.
 */
package com.amap.api.maps.model;

public class PolylineOptions {

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions add(LatLng point) {
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }
}
