/*
 * Pairs an opened Camera with its facing and sensor orientation, the values used to turn the
 * preview upright. All three are fixed when the object is built.
 */
package com.solnotra.zxingscanner.camera.open;

import android.hardware.Camera;

/**
 * An opened camera with its facing and sensor orientation in degrees.
 */
public final class OpenCamera {

    private final Camera camera;
    /**
     * A FRONT value makes the preview rotation be computed the mirrored way.
     */
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }
}
