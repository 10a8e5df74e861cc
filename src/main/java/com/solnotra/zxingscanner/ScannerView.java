/*
 * Decoding is a relay. mRequestFrame asks the camera for one preview frame, onPreviewFrame passes
 * it to the decode thread, and decode either asks for another frame or posts the result. onResume
 * opens the camera and starts a decode thread, and onPause releases both. The preview starts in
 * whichever of onResume and surfaceCreated comes second, because startPreview needs both an open
 * camera and a surface. While a camera is open and a laser drawable is set, the line redraws
 * itself every 20 ms.
 */
package com.solnotra.zxingscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnotra.zxingscanner.camera.open.CameraFacing;
import com.solnotra.zxingscanner.camera.open.OpenCamera;
import com.solnotra.zxingscanner.camera.open.OpenCameraInterface;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview with a moving laser line. Preview frames are decoded one at a time on a worker
 * thread until a QR code is found; it is then handed to the listener on the main thread with a
 * beep, and scanning waits for restartPreviewAfterDelay.
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final SurfaceView mSurfaceView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to a decode thread that each onResume creates. onPause quits its looper.
     */
    private Handler mDecodeHandler;
    private OpenCamera mCamera;
    /**
     * Read in startPreview. Every frame is decoded with this size, and decode reads the first
     * width*height bytes as luminance.
     */
    private Camera.Size mPreviewSize;
    /**
     * Lets onResume start the preview at once when the surface already exists. Otherwise the
     * preview waits for surfaceCreated.
     */
    private boolean mHasSurface;
    private OnScannerCompletionListener mListener;
    /**
     * 0 means no beep.
     */
    private int mMediaResId;
    private Drawable mLaserLine;
    /**
     * Distance of the laser line below the top of the scan square, 5 px further on each draw.
     */
    private int mLaserOffset;

    /**
     * Each request delivers a single frame, so every later frame must be asked for again: by
     * decode after a miss, or by restartPreviewAfterDelay after a hit. The null check makes a
     * request that arrives after onPause do nothing.
     */
    private final Runnable mRequestFrame = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null) {
                mCamera.getCamera().setOneShotPreviewCallback(ScannerView.this);
            }
        }
    };

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        mListener = listener;
    }

    public void setMediaResId(int resId) {
        mMediaResId = resId;
    }

    public void setLaserLineResId(int resId) {
        mLaserLine = ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * When the camera can't be opened, this calls the listener, so setOnScannerCompletionListener
     * must come first.
     */
    public void onResume() {
        try {
            mCamera = OpenCameraInterface.open(OpenCameraInterface.NO_REQUESTED_CAMERA);
        } catch (RuntimeException e) {
            // In use elsewhere or not permitted.
            mCamera = null;
        }
        if (mCamera == null) {
            // No camera: the listener gets no result.
            mListener.OnScannerCompletion(null, null, null);
            return;
        }
        // A new thread is needed on each resume because onPause quits the previous thread's
        // looper.
        HandlerThread decodeThread = new HandlerThread("decode");
        decodeThread.start();
        mDecodeHandler = new Handler(decodeThread.getLooper());
        if (mHasSurface) {
            startPreview();
        }
        // Restarts the laser animation, which stops redrawing while mCamera is null.
        invalidate();
    }

    public void onPause() {
        // Drops queued frame requests and result deliveries, so none reach a released camera or
        // the listener after the pause.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mCamera != null) {
            Camera camera = mCamera.getCamera();
            // The callback is cleared before the preview stops and the camera is released, so no
            // frame is delivered during release.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            mCamera = null;
            // Quitting the looper discards frames that are still queued and not yet decoded.
            mDecodeHandler.getLooper().quit();
        }
    }

    /**
     * Resumes scanning after a result. For example, 2000 waits two seconds before the next frame
     * is requested.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        mMainHandler.postDelayed(mRequestFrame, delayMS);
    }

    /**
     * The flash changes only on cameras that list torch mode. Elsewhere the call has no effect.
     */
    public void toggleLight(boolean on) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getCamera().getParameters();
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.getCamera().setParameters(params);
        }
    }

    private void startPreview() {
        Camera camera = mCamera.getCamera();
        try {
            camera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            return;
        }
        // The display rotation constant, 0 to 3, times 90 gives degrees.
        int degrees = 90 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int orientation = mCamera.getOrientation();
        // Example with display rotation 0: a back camera with sensor orientation 90 gives (90 - 0
        // + 360) % 360 = 90. A front camera with 270 gives (360 - 270 % 360) % 360 = 90, with its
        // sum taken the other way to allow for the mirrored image.
        camera.setDisplayOrientation(mCamera.getFacing() == CameraFacing.FRONT
                ? (360 - (orientation + degrees) % 360) % 360 : (orientation - degrees + 360) % 360);
        Camera.Parameters params = camera.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(params);
        }
        // Must be set before the first frame arrives, because onPreviewFrame reads it.
        mPreviewSize = params.getPreviewSize();
        camera.startPreview();
        // Runs directly because startPreview is called from onResume or surfaceCreated.
        mRequestFrame.run();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final int width = mPreviewSize.width;
        final int height = mPreviewSize.height;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /** Runs on the decode thread; asks for the next frame when this one holds no code. */
    private void decode(byte[] data, int width, int height) {
        // The whole frame is searched, with no crop and no flip, not only the square that the
        // laser line marks.
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        final Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame. The next request goes through the main handler, the thread
            // where the camera was opened and is used.
            mMainHandler.post(mRequestFrame);
            return;
        }
        // A reduced grey copy of the frame, handed to the listener with the result.
        final Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                beep();
                mListener.OnScannerCompletion(result, ResultParser.parseResult(result), barcode);
            }
        });
    }

    private void beep() {
        if (mMediaResId == 0) {
            return;
        }
        // create returns null when the sound can't be prepared. Each beep uses its own player,
        // which releases itself when playback ends.
        MediaPlayer player = MediaPlayer.create(getContext(), mMediaResId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mLaserLine == null || mCamera == null) {
            return;
        }
        // The line sweeps down a centred square, three fifths of the shorter side.
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2 + mLaserOffset;
        mLaserLine.setBounds(left, top, left + side, top + mLaserLine.getIntrinsicHeight());
        mLaserLine.draw(canvas);
        // The offset wraps within the square. With side 300 it runs 0, 5, ..., 295, then back to
        // 0. The check for side 0 avoids a modulo by zero before layout.
        mLaserOffset = side == 0 ? 0 : (mLaserOffset + 5) % side;
        // About 50 redraws a second, while the camera is open.
        postInvalidateDelayed(20);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here. Stopping and releasing the camera is left to onPause.
        mHasSurface = false;
    }
}
