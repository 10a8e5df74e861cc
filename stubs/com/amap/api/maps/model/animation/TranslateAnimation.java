/*
 * Stand-in for the AMap map SDK's TranslateAnimation (see Animation).
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    public TranslateAnimation(LatLng target) {
    }
}
