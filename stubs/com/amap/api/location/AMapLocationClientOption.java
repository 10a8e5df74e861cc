/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption: one fix, or one every interval.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    long mInterval = 2000;
    boolean mOnce;

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setOnceLocation(boolean once) {
        mOnce = once;
    }

    public void setOnceLocationLatest(boolean onceLatest) {
        mOnce = onceLatest;
    }
}
