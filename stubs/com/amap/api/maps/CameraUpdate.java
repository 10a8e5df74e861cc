/*
 * Stand-in for the AMap map SDK's CameraUpdate: works out the next camera from the current one
 * and the size of the map view.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition camera, int width, int height);
}
