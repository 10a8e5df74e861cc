/*
 * Stand-in for the AMap search SDK's Tip: one suggested place.
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String mName;
    private final String mDistrict;
    private final String mAddress;
    private final LatLonPoint mPoint;

    public Tip(String name, String district, String address, LatLonPoint point) {
        mName = name;
        mDistrict = district;
        mAddress = address;
        mPoint = point;
    }

    public String getName() {
        return mName;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }
}
