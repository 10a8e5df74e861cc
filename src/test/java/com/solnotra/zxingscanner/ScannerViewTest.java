/*
 * Runs ScannerView on a Robolectric camera and feeds its preview callback by hand. A blank frame
 * must give no result, a frame holding a QR code must reach the completion listener, and onPause
 * must release the camera. The PreviewingCamera shadow records the Camera that started its
 * preview, because the view opens it internally and the test needs it to push frames.
 */
package com.solnotra.zxingscanner;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvitix.solnotra.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here gets PreviewingCamera in place of the default camera shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScannerViewTest.PreviewingCamera.class)
public class ScannerViewTest {

    /** Keeps the camera whose preview started, so the test can hand it frames. */
    @Implements(Camera.class)
    public static class PreviewingCamera extends ShadowCamera {
        /**
         * Static so the test can reach it. Each startPreview overwrites it.
         */
        static Camera last;
        @RealObject Camera real;

        @Implementation
        protected void startPreview() {
            // Calling the parent keeps ShadowCamera's preview handling, which
            // invokePreviewCallback and isReleased rely on.
            super.startPreview();
            last = real;
        }
    }

    @Test
    public void decodesQrCodeInPreviewFrameAfterBlankOnes() throws Exception {
        ScannerView scanner = new ScannerView(Robolectric.setupActivity(Activity.class), null);
        List<Object[]> results = new ArrayList<>();
        scanner.setOnScannerCompletionListener((raw, parsed, bitmap) -> results.add(new Object[]{raw, parsed, bitmap}));

        // Registers camera 0 so the scanner has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        scanner.onResume();
        // The scanner's first child is its SurfaceView. surfaceCreated is delivered by hand to
        // each callback on its fake holder, after which PreviewingCamera.last holds the previewing
        // camera.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ShadowCamera camera = shadowOf(PreviewingCamera.last);
        // Default preview: 640x480 NV21. A blank frame holds no code and the next one is asked for.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        camera.invokePreviewCallback(frame);
        TestServer.idle();
        assertEquals(0, results.size());

        camera.invokePreviewCallback(TestServer.qrFrame("20170001;1"));
        TestServer.idle();
        // The listener gets the zxing Result carrying the encoded text, a parsed value and a
        // bitmap.
        assertEquals("20170001;1", ((com.google.zxing.Result) results.get(0)[0]).getText());
        assertNotNull(results.get(0)[1]);
        assertNotNull(results.get(0)[2]);

        scanner.onPause();
        assertTrue(camera.isReleased());
    }
}
