/*
 * Stand-in for the AMap map SDK's AMap (the map is a renderer that can't run here; it draws
 * nothing). It keeps the state the app's logic reads: the camera, its projection onto the view,
 * the markers and lines, and the location layer. It calls the app's listeners: map loaded once
 * the view is laid out, every camera move or animation ending in onCameraChangeFinish with the
 * new camera (animations run on the main looper, where a newer move cancels them), a tap on the
 * view going to the topmost marker it hits or else to the map.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera is replaced whole on every move: onCameraChange fires at once inside moveCamera, but
 * onCameraChangeFinish comes on a later main-looper pass.
 */
public class AMap {

    /** Location type: the first fix centres the camera. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private Runnable mAnimation;
    private CancelableCallback mAnimationCallback;
    private OnMapLoadedListener mMapLoadedListener;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnCameraChangeListener mCameraChangeListener;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private int mMyLocationType;
    private boolean mLocated;

    AMap(View view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    /** Info windows are drawing, which the stand-in doesn't do. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    /** Enabling the location layer activates the location source; disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (mLocationSource != null && enabled != mMyLocationEnabled) {
            if (enabled) {
                mLocationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (!mLocated && mMyLocationType == LOCATION_TYPE_LOCATE) {
                            moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(location.getLatitude(), location.getLongitude()), mCamera.zoom));
                        }
                        mLocated = true;
                    }
                });
            } else {
                mLocationSource.deactivate();
            }
        }
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    /**
     * The style is ignored here, unlike AMap, which uses it to draw the location marker.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, mView.getResources(), options, mMarkers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        // The options are ignored here, unlike AMap, which draws the line from their points and
        // style; the returned Polyline only joins the list.
        return new Polyline(mPolylines);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        final CameraPosition camera = update.apply(mCamera, mView.getWidth(), mView.getHeight());
        setCamera(camera);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                finishCameraChange(camera);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * Here the camera jumps to its end position on the next main-looper pass with a single
     * onCameraChange, unlike AMap, which moves it gradually and reports positions along the way.
     */
    public void animateCamera(final CameraUpdate update, final CancelableCallback callback) {
        cancelAnimation();
        mAnimationCallback = callback;
        mAnimation = new Runnable() {
            @Override
            public void run() {
                mAnimation = null;
                mAnimationCallback = null;
                CameraPosition camera = update.apply(mCamera, mView.getWidth(), mView.getHeight());
                setCamera(camera);
                finishCameraChange(camera);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        mHandler.post(mAnimation);
    }

    private void cancelAnimation() {
        if (mAnimation != null) {
            mHandler.removeCallbacks(mAnimation);
            mAnimation = null;
            CancelableCallback callback = mAnimationCallback;
            mAnimationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void setCamera(CameraPosition camera) {
        mCamera = camera;
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(camera);
        }
    }

    private void finishCameraChange(CameraPosition camera) {
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void onLoaded() {
        if (mMapLoadedListener != null) {
            mMapLoadedListener.onMapLoaded();
        }
    }

    void onTap(float x, float y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (marker.contains(x, y)) {
                if (mMarkerClickListener != null) {
                    mMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onDestroy() {
        setMyLocationEnabled(false);
        cancelAnimation();
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** Returns whether the click was handled; the stand-in has no default handling. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
