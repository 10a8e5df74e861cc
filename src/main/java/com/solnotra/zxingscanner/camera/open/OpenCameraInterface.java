/*
 * Opens a Camera and wraps it, with its index, facing and orientation, in OpenCamera. An explicit
 * id is used as given; otherwise the first back-facing camera is chosen, falling back to camera 0.
 * Returns null when the device has no cameras or an explicit id is out of range.
 */
package com.solnotra.zxingscanner.camera.open;

import android.hardware.Camera;

public final class OpenCameraInterface {

    /**
     * Any negative id, including this one, triggers automatic selection.
     */
    public static final int NO_REQUESTED_CAMERA = -1;

    private OpenCameraInterface() {
    }

    public static OpenCamera open(int cameraId) {

        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }

        boolean explicitRequest = cameraId >= 0;

        Camera.CameraInfo selectedCameraInfo = null;
        int index;
        if (!explicitRequest) {
            // Select a camera if no explicit camera requested
            index = 0;
            while (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                // Indexes the enum with the platform facing value, relying on BACK and FRONT being
                // declared in the order 0 and 1.
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
                index++;
            }

        } else {
            index = cameraId;
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, selectedCameraInfo);
        }

        Camera camera;
        // If the scan found no back camera, index equals numCameras; for example, a device with
        // one front camera ends with index 1, so camera 0 is opened instead.
        if (index < numCameras) {
            camera = Camera.open(index);
        } else {
            if (explicitRequest) {
                camera = null;
            } else {
                index = 0;
                camera = Camera.open(0);
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, selectedCameraInfo);
            }
        }

        // Reached with null only when an explicit id was not below numCameras.
        if (camera == null) {
            return null;
        }
        return new OpenCamera(index, camera, CameraFacing.values()[selectedCameraInfo.facing],
                selectedCameraInfo.orientation);
    }

}
