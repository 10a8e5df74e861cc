/*
 * Stand-in for the AMap search SDK's RegeocodeAddress, with no map data behind it: a point's
 * province is named after its one-degree grid square, its city after its tenth-of-a-degree one
 * ("City 39.9,116.4"), and its address is province, city and the point itself.
 */
package com.amap.api.services.geocoder;

import java.util.Locale;

public class RegeocodeAddress {

    private final String mProvince;
    private final String mCity;
    private final String mFormatAddress;

    public RegeocodeAddress(double latitude, double longitude) {
        mProvince = String.format(Locale.US, "Province %.0f,%.0f", latitude, longitude);
        mCity = String.format(Locale.US, "City %.1f,%.1f", latitude, longitude);
        mFormatAddress = mProvince + mCity + String.format(Locale.US, "Point %.5f,%.5f", latitude, longitude);
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }
}
