/*
 * Stand-in for the AMap location SDK's AMapLocationClient (the SDK locates a device and can't run
 * here). It reports the newest last known fix of the host's LocationManager on the main looper,
 * with error code 0 and the place names the stand-in geocoder gives that point, or error code 12
 * when there is no fix; once, or every interval until stopped.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mOption.mOnce) {
                mHandler.postDelayed(this, mOption.mInterval);
            }
            mListener.onLocationChanged(lastKnownLocation());
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
    }

    private AMapLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest == null) {
            AMapLocation none = new AMapLocation("lbs");
            none.setErrorCode(12);
            return none;
        }
        AMapLocation location = new AMapLocation(newest);
        RegeocodeAddress address = new RegeocodeAddress(newest.getLatitude(), newest.getLongitude());
        location.setCity(address.getCity());
        location.setAddress(address.getFormatAddress());
        return location;
    }
}
