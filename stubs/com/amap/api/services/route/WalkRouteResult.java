/*
 * Stand-in for the AMap search SDK's WalkRouteResult: the start, the target and the paths between.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult {

    private final LatLonPoint mStart;
    private final LatLonPoint mTarget;
    private final List<WalkPath> mPaths;

    WalkRouteResult(LatLonPoint start, LatLonPoint target, List<WalkPath> paths) {
        mStart = start;
        mTarget = target;
        mPaths = paths;
    }

    public LatLonPoint getStartPos() {
        return mStart;
    }

    public LatLonPoint getTargetPos() {
        return mTarget;
    }

    public List<WalkPath> getPaths() {
        return mPaths;
    }
}
