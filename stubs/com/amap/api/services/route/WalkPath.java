/*
 * Stand-in for the AMap search SDK's WalkPath: the steps of one walk.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {

    private final List<WalkStep> mSteps;

    WalkPath(List<WalkStep> steps) {
        mSteps = steps;
    }

    public List<WalkStep> getSteps() {
        return mSteps;
    }
}
