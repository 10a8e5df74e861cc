/*
 * Stand-in for the AMap location SDK's AMapLocationListener (the SDK locates a device and can't
 * run here).
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
