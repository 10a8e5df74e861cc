package com.solnotra.zxingscanner.camera.open;

/**
 * Ordinal order matters: values()[facing] maps Camera.CameraInfo.facing to these constants.
 */
public enum CameraFacing {
    BACK,    // must be value 0!
    FRONT    // must be value 1!
}
