/*
 * Stand-in for the AMap map SDK's UiSettings. The stand-in map draws no controls.
 */
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
