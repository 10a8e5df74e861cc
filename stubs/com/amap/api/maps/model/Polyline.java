/*
 * Stand-in for the AMap map SDK's Polyline: a line that stays on the map until removed.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

    private final List<Polyline> mLines;

    /** Made by the stand-in AMap, which keeps its lines in the given list. */
    public Polyline(List<Polyline> lines) {
        mLines = lines;
        lines.add(this);
    }

    public void remove() {
        mLines.remove(this);
    }
}
