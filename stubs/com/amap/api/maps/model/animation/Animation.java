/*
 * Stand-in for the AMap map SDK's marker Animation. Animating is drawing, which the stand-in map
 * doesn't do: a marker that starts one stays where it is.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
