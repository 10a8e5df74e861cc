/*
 * Stand-in for the AMap search SDK's RouteSearch (search asks remote servers, which can't be had
 * here): a walk route answers on the main looper with code 1000 and one path, a straight step
 * from start to target.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {

    public static final int WalkDefault = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo fromAndTo = query.mFromAndTo;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WalkStep step = new WalkStep(Arrays.asList(fromAndTo.mFrom, fromAndTo.mTo));
                WalkPath path = new WalkPath(Collections.singletonList(step));
                mListener.onWalkRouteSearched(new WalkRouteResult(fromAndTo.mFrom, fromAndTo.mTo,
                        Collections.singletonList(path)), 1000);
            }
        });
    }

    public static class FromAndTo {
        final LatLonPoint mFrom;
        final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo mFromAndTo;

        /**
         * The walk mode is ignored in this stub, unlike AMap, whose query keeps it for the search.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
