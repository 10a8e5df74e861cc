/*
 * Shows recommended parking spots for a bike on an AMap map. Enabling the map's location layer
 * makes the map call activate, which starts a single-fix location client. Each successful fix is
 * pushed to the map, stored in mAppConfig and triggers a park request to the presenter for
 * mBikeId. The presenter answers through onBikeParkGot, which replaces earlier markers with
 * animated park markers and fits the camera around them. deactivate stops and destroys the client.
 */
package com.lorvitix.solnotra.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.Park;
import com.lorvitix.solnotra.contract.ParkContract;
import com.lorvitix.solnotra.presenter.ParkPresenter;
import com.lorvitix.solnotra.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ParkActivity extends BaseActivity implements
        ParkContract.View,
        LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.map)
    MapView mapView;

    /**
     * Extra key for the bike id: startInstance writes it, and onCreate reads it with 0 as the
     * default when it is absent.
     */
    public static final String ID = "bikeId";

    private List<Park> mParks;
    private ParkContract.Presenter mPresenter;

    /**
     * 高德地图
     */
    private AMap aMap;
    /**
     * 定位监听
     */
    private OnLocationChangedListener mListener;
    /**
     * 定位服务
     */
    private AMapLocationClient mlocationClient;
    /**
     * 定位参数
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * 用于标记地图上的停车点
     */
    private List<Marker> mMarkers;

    private long mBikeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        ButterKnife.bind(this);

        mPresenter = new ParkPresenter(mBikeApplication, this);

        // MapView needs onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        txtTitle.setText(R.string.recommend_bike_park);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // Registering this activity as the location source and enabling the location layer
            // makes the map call activate, which starts locating.
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_location3));// 设置小蓝点的图标
            // A transparent stroke of width zero hides the accuracy circle's border and leaves
            // only the translucent fill.
            myLocationStyle.strokeColor(ContextCompat.getColor(this, R.color.transparent));
            myLocationStyle.strokeWidth(0);
            myLocationStyle
                    .radiusFillColor(ContextCompat.getColor(this, R.color.translucent_black2));// 设置圆形的填充颜色
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Zoom 13 is applied when the map finishes loading; a later camera move from
                    // onBikeParkGot replaces it.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
                }
            });
        }

        mBikeId = getIntent().getLongExtra(ID, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBikeParkGot(List<Park> parkList) {
        mParks = parkList;

        // Old markers are removed from the map and the list is reused, so repeated fixes do not
        // stack markers; the list is created on the first result.
        if (mMarkers != null) {
            if (mMarkers.size() > 0) {
                for (Marker marker : mMarkers) {
                    marker.remove();
                }
                mMarkers.clear();
            }
        } else {
            mMarkers = new ArrayList<>();
        }

        // A null or empty list leaves the map with no park markers and the camera where it was.
        if (parkList != null && parkList.size() > 0) {
            // One 0-to-1 scale animation lasting 200 ms is shared by all markers, so they appear
            // together.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(200);

            LatLngBounds.Builder builder = LatLngBounds.builder();

            Marker marker;
            LatLng latLng;
            for (Park park : parkList) {
                latLng = new LatLng(park.getLat(), park.getLng());
                // Anchor (0.5, 1) puts the icon's bottom centre on the park's coordinate.
                marker = aMap
                        .addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_park))
                                .anchor(0.5f, 1)
                                .position(latLng));
                builder.include(latLng);
                marker.setAnimation(animation);
                marker.startAnimation();
                mMarkers.add(marker);
            }

            // Fits the camera to all parks with 5 px padding; with a single park the bounds shrink
            // to one point.
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngBounds(builder.build(), 5));
        }
    }

    @Override
    public void deactivate() {
        // May run before activate ever created a client, hence the null check; nulling the client
        // lets a later activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client that is already running is kept, and only the listener is replaced.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // Asks for one recent location result rather than continuous updates.
            mLocationOption.setOnceLocationLatest(true);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 counts as success: the fix goes to the map's location marker and to
        // mAppConfig, and each successful fix requests the park list again.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(aMapLocation);
            mAppConfig.updateLocation(aMapLocation);
            mPresenter.getBikePark(mBikeId);
        } else {
            // On failure the message depends on connectivity: with no network a prompt is shown,
            // otherwise a location-failure toast.
            if (!NetworkUtil.checkNetWork(this)) {
                showPrompt(getString(R.string.please_check_your_network));
            } else {
                showToast(R.string.location_fail);
            }
            Timber.d("onLocationChanged fail");
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    /**
     * Entry point for callers: the bike id travels in the ID extra that onCreate reads.
     */
    public static void startInstance(Context context, long bikeId) {
        Intent intent = new Intent(context, ParkActivity.class);
        intent.putExtra(ID, bikeId);
        context.startActivity(intent);
    }
}
