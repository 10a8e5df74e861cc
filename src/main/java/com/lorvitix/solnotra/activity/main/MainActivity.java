/*
 * Runs the home map screen, which shows the user's position, the bikes near the map centre, a card
 * for a tapped bike, the reservation countdown and order shortcuts, and also drives the in-app
 * upgrade. Camera moves and the refresh button reverse-geocode the map centre into a city, and the
 * presenter fetches bikes for that city; the answer replaces the bike markers. Tapping a marker
 * asks the presenter for that bike's details, which fill the card and start a walking-route search
 * from the centre pin. The order held in mUserConfig decides, through updateOrderStatus, which
 * panels, markers and routes exist. The centre pin is only added after the map loads, so several
 * steps skip work until it exists.
 */
package com.lorvitix.solnotra.activity.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.order.BikeControlActivity;
import com.lorvitix.solnotra.activity.order.ConfirmUseBikeActivity;
import com.lorvitix.solnotra.activity.order.OrderPayActivity;
import com.lorvitix.solnotra.activity.order.ScanCodeActivity;
import com.lorvitix.solnotra.activity.other.ActivityWebView;
import com.lorvitix.solnotra.activity.other.BreakdownActivity;
import com.lorvitix.solnotra.activity.other.IllegalParkingActivity;
import com.lorvitix.solnotra.activity.user.DepositRechargeActivity;
import com.lorvitix.solnotra.activity.user.LoginActivity;
import com.lorvitix.solnotra.activity.user.UserCenterActivity;
import com.lorvitix.solnotra.amap.AMapServicesUtil;
import com.lorvitix.solnotra.bean.AppVersion;
import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Location;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.contract.MainContract;
import com.lorvitix.solnotra.fragment.dialog.IssueDialog;
import com.lorvitix.solnotra.fragment.dialog.ProgressDialog;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog3;
import com.lorvitix.solnotra.fragment.dialog.UpgradeDialog;
import com.lorvitix.solnotra.presenter.MainPresenter;
import com.lorvitix.solnotra.rxbus.Events;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.lorvitix.solnotra.util.DensityUtil;
import com.lorvitix.solnotra.util.DistanceUtil;
import com.lorvitix.solnotra.util.NetworkUtil;
import com.lorvitix.solnotra.util.StringUtil;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Serves as the presenter's view, the map's location source, its marker-click, map-click and
 * info-window handler, and the route-search listener, so all of these callbacks land on this one
 * object.
 */
public class MainActivity extends BaseActivity implements MainContract.View, LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        RouteSearch.OnRouteSearchListener, AMap.InfoWindowAdapter {

    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell the
     * address-search result from the scan result; they only need to differ from each other.
     */
    public static final int REQUEST_INPUT_ADDRESS = 138;
    public static final int REQUEST_CODE_SCAN_CODE = 149;

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.txt_exclamation)
    TextView txtExclamation;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.lyt_refresh)
    RelativeLayout lytRefresh;
    @BindView(R.id.lytBikeInfo)
    LinearLayout lytBikeInfo;
    @BindView(R.id.txt_bike_sn)
    TextView txtBikeSn;
    @BindView(R.id.txtBikeLocation)
    TextView txtBikeLocation;
    @BindView(R.id.txt_bike_address)
    TextView txtBikeAddress;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_electricity)
    TextView txtElectricity;
    @BindView(R.id.txt_endurance)
    TextView txtEndurance;
    @BindView(R.id.txt_time_price)
    TextView txtTimePrice;
    @BindView(R.id.txt_mile_price)
    TextView txtMilePrice;
    @BindView(R.id.lytSubscribeInfo)
    LinearLayout lytSubscribeInfo;
    @BindView(R.id.txtSubscribeBikeSn)
    TextView txtSubscribeBikeSn;
    @BindView(R.id.txtRetainTime)
    TextView txtRetainTime;
    @BindView(R.id.lyt_scan_code)
    LinearLayout lytScanCode;
    @BindView(R.id.txt_order_in_progress)
    TextView txtOrderInProgress;
    @BindView(R.id.lyt_code_order)
    RelativeLayout lytCodeOrder;

    private AMap aMap;
    /**
     * Polylines of the walking route now drawn. updateOrderStatus treats an empty list as meaning
     * no route is drawn yet, and removeRouteResultFromMap removes every line and empties the list.
     */
    protected List<Polyline> mPolyLines = new ArrayList<>();
    /**
     * Callback the map hands over in activate. Each good location fix is forwarded to it to move
     * the my-location dot; it is null between deactivate and the next activate.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MainContract.Presenter mPresenter;
    private GeocodeSearch searchAddress;
    private GeocodeSearch searchCity;
    private Handler mHandler;
    private ObjectAnimator mRefreshAnim;
    private RouteSearch mRouteSearch;
    /**
     * Map point of the last bike fetch. canLoadBikeAround measures from here to skip fetching
     * again close to the same place.
     */
    private double mLastLongitude;
    private double mLastLatitude;
    /**
     * Bikes and their markers are parallel lists: addAroundBikeMarker adds marker i for bike i, so
     * onMarkerClick can map a tapped marker back to its bike by index.
     */
    private List<Bike> mBikes;
    private List<Marker> mBikeMarkerList;
    /**
     * Pin held at the screen centre by pixel position. It marks the spot that bikes are searched
     * around, and it is the start point of every walking route.
     */
    private Marker mScreenMarker;
    /**
     * Marker for the reserved bike while an order waits to be picked up. It is replaced on each
     * status update and removed in every other state.
     */
    private Marker mSubscribeBikeMarker;
    /**
     * Bike whose details are on the card; chooseBike reserves this one.
     */
    private Bike mBikeChecked;
    /**
     * Icon URL from the app config and the bitmap loaded from it. Until the bitmap arrives, bike
     * markers use the bundled drawable instead.
     */
    String mBikeMarkerIconUrl;
    Bitmap mBikeMarkerIcon;
    /**
     * Zoom level saved just before the camera is fitted to a route, so that closing the card can
     * zoom back. Zero means no zoom has been saved yet.
     */
    private float mLastZoom;
    private IssueDialog mIssueDialog;
    private PromptDialog3 mSubscribeCancelDialog;
    private ProgressDialog mDownLoadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // MapView needs each lifecycle call forwarded to it, and this first one must come before
        // getMap is used.
        mapView.onCreate(savedInstanceState);
        mBikeMarkerList = new ArrayList<>();
        mBikeMarkerIconUrl = mAppConfig.getConfig().getBluepic();
        // Loads the marker icon on an io thread at 34 by 40 dp and applies it on the main thread.
        // If loading throws, the bitmap stays null, the filter drops it, and the bundled drawable
        // stays in use.
        Observable.just(mBikeMarkerIconUrl)
                .map(url -> {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(MainActivity.this).load(url).asBitmap()
                                .into(DensityUtil.dip2px(MainActivity.this, 34), DensityUtil.dip2px(MainActivity.this, 40)).get();
                    } catch (Exception e) {
                    }
                    return bitmap;
                })
                .filter(bitmap -> bitmap != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    mBikeMarkerIcon = bitmap;
                    // Markers already on the map switch to the new icon here; markers added later
                    // pick it up in addAroundBikeMarker.
                    updateBikeMarkerIcon();
                }, e -> {
                });

        mHandler = new Handler();
        // Font Awesome typeface, so the exclamation text renders as an icon glyph.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
        txtExclamation.setTypeface(font);

        // aMap is a fresh field at this point, so this setup block runs on each creation of the
        // activity.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setOnMapClickListener(this);
            // Registering this activity as the location source and then enabling my-location makes
            // the map call activate, which starts the location client.
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location3));
            myLocationStyle.strokeColor(ContextCompat.getColor(this, R.color.transparent));
            // The accuracy circle gets a transparent, zero-width border and only a translucent
            // fill.
            myLocationStyle.strokeWidth(0);
            myLocationStyle.radiusFillColor(ContextCompat.getColor(this, R.color.translucent_black2));
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Centres the camera on the last stored location at zoom 16. The centre pin is
                    // added only now because it is placed using the map's projection of the camera
                    // target.
                    Location location = mAppConfig.getLocation();
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 16f, 0, 0)));
                    addMarkerInScreenCenter();
                    mUserConfig.refreshUserInfo();
                }
            });
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            searchCity = new GeocodeSearch(this);
            searchCity.setOnGeocodeSearchListener(cityGetListener);
            searchAddress = new GeocodeSearch(this);
            searchAddress.setOnGeocodeSearchListener(addressGetListener);
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // If the camera centre stops more than 10 DistanceUtil units from the stored
                    // location, the locate button is selected. location() only recentres while the
                    // button is selected.
                    if (DistanceUtil.getDistanceDouble(cameraPosition.target.longitude, cameraPosition.target.latitude, mAppConfig.getLocation().getLongitude(), mAppConfig.getLocation().getLatitude()) > 10) {
                        imgLocation.setSelected(true);
                    }
                    // New bikes are fetched only when there is no order, no bike card is open, and
                    // the centre is far enough from the last fetch. The fetch begins with a city
                    // lookup, and that lookup's listener calls the presenter.
                    if (mUserConfig.getOrder() == null && !lytBikeInfo.isShown() && canLoadBikeAround(cameraPosition.target.longitude, cameraPosition.target.latitude)) {
                        // Reverse-geocode query for the camera target with a radius of 200; the
                        // same query shape is used for every address lookup in this class.
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude,
                                cameraPosition.target.longitude), 200f, GeocodeSearch.AMAP);
                        searchCity.getFromLocationAsyn(query);
                        startRefresh();
                        startJumpAnimation();
                    }
                }
            });
        }
        // The presenter is created after map setup, because the presenter calls below and the view
        // callbacks use the map objects built above.
        mPresenter = new MainPresenter(mBikeApplication, this);
        // RxBus subscriptions tied to this activity: event 3 re-applies the order state and
        // reloads bikes, event 8 checks the upgrade dialog again, and event 5 opens the login
        // screen.
        RxBus.with(this).setEvent(3).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                updateOrderStatus(true);
            }
        }).create();
        // The first status pass does not reload bikes. The map has not loaded yet, so bike loading
        // is left to the camera listener and the refresh button.
        updateOrderStatus(false);
        RxBus.with(this).setEvent(8).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                showUpgradeDialog();
            }
        }).create();
        showUpgradeDialog();
        RxBus.with(this).setEvent(5).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                onLogout();
            }
        }).create();
        // If any advert is configured, AdActivity opens on top of this screen.
        if (mAppConfig.getConfig().getAdverlist().size() > 0) {
            startActivity(new Intent(this, AdActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mPresenter.unsubscribe();
        // Stops the reservation countdown so that it does not keep posting itself after the screen
        // is gone.
        mHandler.removeCallbacks(subscribeTimeRunnable);
    }

    @Override
    public void onLogout() {
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    @OnClick(R.id.btn_user_center)
    public void openUserCenter() {
        if (mUserConfig.isLogin()) {
            startActivity(new Intent(this, UserCenterActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.lyt_search_address)
    public void searchAddress() {
        startActivityForResult(new Intent(this, SearchAddressActivity.class), REQUEST_INPUT_ADDRESS);
    }

    @OnClick(R.id.img_location)
    public void location() {
        // Acts only while the button is selected by a camera move away from the stored location.
        // It then clears the selection and animates back to that location at zoom 16.
        if (imgLocation.isSelected()) {
            imgLocation.setSelected(false);
            Location location = mAppConfig.getLocation();
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 16f, 0, 0)));
        }
    }

    @OnClick(R.id.lyt_refresh)
    public void getBikeAround() {
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(aMap.getCameraPosition().target.latitude,
                aMap.getCameraPosition().target.longitude), 200f, GeocodeSearch.AMAP);
        searchCity.getFromLocationAsyn(query);
        startRefresh();
        startJumpAnimation();
    }

    @OnClick(R.id.btn_choose_bike)
    public void chooseBike() {
        // Reserving needs a login, a depopay of zero or less, and a bike picked from the map; a
        // positive depopay opens the recharge screen instead. The user's stored location is sent
        // with the request, not the camera centre.
        if (mUserConfig.isLogin()) {
            User user = mUserConfig.getUser();
            if (user.getDepopay() <= 0) {
                if (mBikeChecked != null) {
                    Location location = mAppConfig.getLocation();
                    mPresenter.subscribeBike(mBikeChecked, location.getLatitude(), location.getLongitude());
                }
            } else {
                startActivity(new Intent(this, DepositRechargeActivity.class));
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.lyt_scan_code)
    public void scanCode() {
        // Without an order this opens the scanner. An order waiting for pickup is confirmed as
        // used, an order awaiting payment opens the payment screen, and any other order opens the
        // bike control screen with the order attached.
        if (mUserConfig.isLogin()) {
            if (mUserConfig.getOrder() == null) {
                startActivityForResult(new Intent(MainActivity.this, ScanCodeActivity.class), REQUEST_CODE_SCAN_CODE);
            } else {
                if (mUserConfig.getOrder().isPendGet()) {
                    mPresenter.confirmUseBike(mUserConfig.getOrder().getOrder_no());
                } else if (mUserConfig.getOrder().isPendPay()){
                    Intent intent = new Intent(this, OrderPayActivity.class);
                    intent.putExtra("order", mUserConfig.getOrder());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, BikeControlActivity.class);
                    intent.putExtra("order", mUserConfig.getOrder());
                    startActivity(intent);
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.lyt_upload_breakdown)
    public void uploadBreakdown() {
        if (mUserConfig.isLogin()) {
            // The dialog and its listener are made once and reused on later taps. Each choice
            // closes the dialog with state loss allowed, then opens the matching report screen.
            if (mIssueDialog == null) {
                mIssueDialog = new IssueDialog();
                mIssueDialog.setIssueDialogListener(new IssueDialog.IssueDialogListener() {
                    @Override
                    public void onBreakdownUpload(DialogFragment dialog) {
                        dialog.dismissAllowingStateLoss();
                        startActivity(new Intent(MainActivity.this, BreakdownActivity.class));
                    }

                    @Override
                    public void onIllegalParkingReport(DialogFragment dialog) {
                        dialog.dismissAllowingStateLoss();
                        startActivity(new Intent(MainActivity.this, IllegalParkingActivity.class));
                    }
                });
            }
            mIssueDialog.show(mFragmentManager, "issueDialog");
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.lyt_whistle)
    public void whistle() {
        // Asks the presenter to sound the bike only while an order exists; onBikeFound reports the
        // outcome.
        if (mUserConfig.getOrder() != null) {
            mPresenter.findBike();
        }
    }

    @OnClick(R.id.img_subscribe_cancel)
    public void cancelSubscribe() {
        if (mUserConfig.getOrder() != null) {
            // The prompt is created once, but its listener is set again on every tap. The confirm
            // branch reads the order when it is clicked, so it cancels whichever order is current
            // at that moment.
            if (mSubscribeCancelDialog == null) {
                mSubscribeCancelDialog = PromptDialog3.newInstance(getString(R.string.cancel_subscribe_prompt),
                        getString(R.string.confirm_cancel), getString(R.string.not_cancel_temporarily));
            }
            mSubscribeCancelDialog.setPromptDialogListener(new PromptDialog3.PromptDialog3Listener() {
                @Override
                public void onDialogPositiveClick(DialogFragment dialog) {
                    mPresenter.cancelSubscribe(mUserConfig.getOrder().getOrder_no());
                }

                @Override
                public void onDialogNegativeClick(DialogFragment dialog) {
                }
            });
            mSubscribeCancelDialog.show(mFragmentManager, "mSubscribeCancelDialog");
        }
    }

    @OnClick(R.id.btn_rule)
    public void checkChargeRule() {
        ActivityWebView.launchMe(this, "https://rental.example/appweb/userguide/fee/how-to-charge.html");
    }

    @Override
    public void onBikeGet(ArrayList<Bike> bikes, double latitude, double longitude) {
        // Records where this fetch was made, so canLoadBikeAround can throttle the next one, then
        // swaps the old markers for new ones.
        mLastLongitude = longitude;
        mLastLatitude = latitude;
        removeAroundBikeMarker();
        mBikes = bikes;
        addAroundBikeMarker();
    }

    @Override
    public void onBikeGetFail(int errorType) {
        // A failed fetch clears the markers and the bike list, which lets the next camera move
        // fetch again.
        removeAroundBikeMarker();
    }

    @Override
    public void onBikeInfoGet(Bike bike) {
        // The card text is filled even during a reservation. The address comes later from
        // addressGetListener, after the reverse geocode of the bike's position.
        mBikeChecked = bike;
        txtBikeSn.setText(String.valueOf(bike.getBid()));
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(bike.getLat(), bike.getLng()), 200f, GeocodeSearch.AMAP);
        searchAddress.getFromLocationAsyn(query);
        // A negative distance hides the distance field; any other value shows the bike's distance
        // string.
        if (bike.getDistance() < 0) {
            txtDistance.setVisibility(View.GONE);
        } else {
            txtDistance.setVisibility(View.VISIBLE);
            txtDistance.setText(bike.getDistanceStr());
        }
        txtElectricity.setText(bike.getElectricityPercent());
        txtEndurance.setText(bike.getEndurance());
        txtTimePrice.setText(bike.getPrice());
        txtMilePrice.setText(bike.getMilePrice());
        // While an order waits for pickup, only the text is updated: the card, route and refresh
        // changes below would clash with the reservation panel.
        if (mUserConfig.getOrder() != null && mUserConfig.getOrder().isPendGet()) {
            return;
        }
        showBikeInfo();
        // Drops any earlier route before asking for a walking route from the centre pin to this
        // bike; onWalkRouteSearched draws the result.
        removeRouteResultFromMap();
        lytRefresh.setVisibility(View.GONE);
        LatLonPoint startPoint = new LatLonPoint(mScreenMarker.getPosition().latitude,
                mScreenMarker.getPosition().longitude);
        LatLonPoint endPoint = new LatLonPoint(bike.getLat(), bike.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        mRouteSearch.calculateWalkRouteAsyn(walkQuery);
    }

    @Override
    public void onBikeInfoGotByQrcode(Bike bike) {
        // A scanned bike goes straight to the confirmation screen and skips the card.
        ConfirmUseBikeActivity.startInstance(this, bike);
    }

    @Override
    public void onBikeSubscribed(Order order) {
        // Only stores the new order; the screen itself changes when updateOrderStatus next runs.
        mUserConfig.setOrder(order);
    }

    @Override
    public void existOrder(Order order) {
        // The server reports an order already exists, so it is stored locally and the user is told
        // to check it.
        mUserConfig.setOrder(order);
        showToast(R.string.you_exist_order_currently_please_check);
    }

    @Override
    public void onBikeFound(String msg) {
        // A message from the server is shown when there is one, and the default string otherwise;
        // the result callbacks below follow the same pattern.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.bike_whistled);
        }
    }

    @Override
    public void onSubscribeCanceled(String msg) {
        // Clearing the order ends the reservation locally; the panels change on the next
        // updateOrderStatus.
        mUserConfig.setOrder(null);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.subscribe_canceled);
        }
    }

    @Override
    public void onBikeConfirmUsed(String msg) {
        // The riding step is set locally before the status refresh so the screen leaves the
        // waiting state without another server round trip.
        mUserConfig.getOrder().setStep(Order.PEND_RTN);
        updateOrderStatus(true);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.get_bike_success);
        }
        Intent intent = new Intent(this, BikeControlActivity.class);
        intent.putExtra("order", mUserConfig.getOrder());
        startActivity(intent);
    }

    @Override
    public void onSubscribeTimeout(String msg) {
        // The server says the reservation expired, so the local order is dropped the same way a
        // cancel drops it.
        mUserConfig.setOrder(null);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.subscribe_invalid);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the search and scan screens' success codes are handled; other codes and a null
        // intent are ignored.
        if (requestCode == REQUEST_INPUT_ADDRESS
                && resultCode == SearchAddressActivity.RESULT_ADDRESS && data != null) {
            Location location = data.getParcelableExtra("location");
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(location.getLatitude(), location.getLongitude()), 16f, 0, 0)));
        }
        if (requestCode == REQUEST_CODE_SCAN_CODE
                && resultCode == ScanCodeActivity.RESULT_CODE_BIKE_ID && data != null) {
            // If the scan result has no bike id extra, -1 is passed to the presenter.
            mPresenter.getBikeInfoByQrCode(data.getLongExtra("bikeId", -1));
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built only once per activation. deactivate stops, destroys and nulls it,
        // so a later activate builds a fresh one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // Asks for one fix every 60000 ms, which is one per minute.
            mLocationOption.setInterval(60000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success: the fix is stored as the app's location and forwarded to the
        // map's dot. For a null or failed fix, a network check chooses the message: a prompt if
        // there is no network, a toast otherwise.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            Timber.d("onLocationChanged success");
            mAppConfig.updateLocation(aMapLocation);
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            }
        } else {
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
        if (mUserConfig.isLogin()) {
            int i;
            // Linear search for the tapped marker. A marker not in the list, such as the centre or
            // reservation pin, leaves i equal to the list size, and the bound check then rejects
            // it because the two lists are filled together.
            for (i = 0; i<mBikeMarkerList.size(); i++) {
                if (marker.equals(mBikeMarkerList.get(i))) {
                    break;
                }
            }
            if (mBikes!=null && i>=0 && i<mBikes.size()) {
                mPresenter.getBikeInfo(mBikes.get(i).getBid(), mBikes.get(i).getDistance());
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Returning true consumes the click, so the map does not run its own default marker
        // handling.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap only matters while the bike card is open. It closes the card, brings back the
        // refresh button, and removes the route.
        if (lytBikeInfo.isShown()) {
            hideBikeInfo();
            lytRefresh.setVisibility(View.VISIBLE);
            removeRouteResultFromMap();
            // Zooms back to the level saved before the route fit, centred on the pin. Whether the
            // animation finishes or is cancelled, the pin is then locked to the screen centre
            // again.
            if (mLastZoom != 0) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mScreenMarker.getPosition(), mLastZoom), new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        fixMarkerInScreenCenter();
                    }

                    @Override
                    public void onCancel() {
                        fixMarkerInScreenCenter();
                    }
                });
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // 1000 is the success code that the search callbacks check, including the geocode
        // listeners. Only the first path is drawn, and an empty path list draws nothing.
        if (errorCode == 1000 && result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                addRouteResultToMap(result);
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both info-window methods inflate the same layout for every marker, so the nearest-bike
        // window looks the same whichever marker opens it.
        return getLayoutInflater().inflate(R.layout.infowindow,
                null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getLayoutInflater().inflate(R.layout.infowindow,
                null);
    }

    private void addMarkerInScreenCenter() {
        // Replaces any earlier pin, so repeated calls leave exactly one centre marker.
        if (mScreenMarker != null) {
            mScreenMarker.remove();
        }
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // Anchor (0.5, 1) puts the bottom middle of the icon on the point, and setToTop keeps it
        // above the bike markers.
        mScreenMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location4)));
        mScreenMarker.setToTop();
        // Pinning by screen pixels keeps the marker at the screen centre while the map pans
        // underneath it.
        mScreenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    private void fixMarkerInMap() {
        if (mScreenMarker != null) {
            // Setting the marker to its own current coordinates ties it to that map point instead
            // of a screen pixel, so it stays on its spot while the camera zooms to fit a route.
            mScreenMarker.setPosition(mScreenMarker.getPosition());
        }
    }

    private void fixMarkerInScreenCenter() {
        if (mScreenMarker != null) {
            LatLng latLng = aMap.getCameraPosition().target;
            Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
            // A projection result of (0, 0) is skipped, so the pin is never moved to the top-left
            // corner.
            if (!screenPosition.equals(0, 0)) {
                mScreenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
            }
        }
    }

    private void startJumpAnimation() {
        if (mScreenMarker != null ) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mScreenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The jump target is the point 50 dp above the pin on screen, converted back into map
            // coordinates.
            point.y -= DensityUtil.dip2px(this, 50);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Goes up and back in 500 ms. At input 0 the value is 0; at 0.5 it is 0.5 - 0
                    // = 0.5, the peak; at 0.75 it is 0.5 - sqrt(0.25 × 0.75) ≈ 0.067; at 1 it is
                    // 0.5 - sqrt(0.5 × 0.5) = 0. The pin rises halfway toward the target and lands
                    // back where it started.
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(500);
            //设置动画
            mScreenMarker.setAnimation(animation);
            //开始动画
            mScreenMarker.startAnimation();

        }
    }

    private void removeAroundBikeMarker() {
        if (mBikeMarkerList != null && mBikeMarkerList.size() > 0) {
            for (Marker marker : mBikeMarkerList) {
                marker.remove();
            }
            mBikeMarkerList.clear();
        }
        // Nulling the bike list as well makes canLoadBikeAround allow the next fetch.
        mBikes = null;
    }

    private void addAroundBikeMarker() {
        if (mBikes != null && mBikes.size() > 0) {
            // A single 200 ms scale animation from 0 to 1 is shared by every new marker.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            //整个动画所需要的时间
            animation.setDuration(200);
            // Tracks the bike with the smallest distance. A strict less-than keeps the earlier
            // index on ties: distances 300, 120, 120 give index 1.
            int indexNearest = 0;
            double distance = 0;
            for (int i = 0; i < mBikes.size(); i++) {
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .icon(mBikeMarkerIcon == null ? BitmapDescriptorFactory.fromResource(R.drawable.icon_bike4) : BitmapDescriptorFactory.fromBitmap(mBikeMarkerIcon))
                        .anchor(0.5f, 1f).belowMaskLayer(true)
                        .title(getString(R.string.away_me_nearest))
                        .position(new LatLng(mBikes.get(i).getLat(), mBikes.get(i).getLng())));
                marker.setAnimation(animation);
                marker.startAnimation();
                mBikeMarkerList.add(marker);
                // Bike 0 seeds the minimum, so the comparison starts from a real distance rather
                // than from the initial zero.
                if (i == 0) {
                    distance = mBikes.get(i).getDistance();
                } else {
                    if (mBikes.get(i).getDistance() < distance) {
                        distance = mBikes.get(i).getDistance();
                        indexNearest = i;
                    }
                }
            }
            // Every marker carries the nearest-bike title, but only the nearest one opens its info
            // window.
            mBikeMarkerList.get(indexNearest).showInfoWindow();
        }
    }

    final void updateBikeMarkerIcon() {
        // Does nothing before the icon bitmap loads; afterwards every current bike marker switches
        // to it.
        if (mBikeMarkerIcon != null && mBikeMarkerList != null) {
            for (Marker marker : mBikeMarkerList) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(mBikeMarkerIcon));
            }
        }
    }
    private void showBikeInfo() {
        // The card is made visible first and then given the slide-in animation; the isShown check
        // stops repeated calls from restarting it.
        if (!lytBikeInfo.isShown()) {
            lytBikeInfo.setVisibility(View.VISIBLE);
            lytBikeInfo.clearAnimation();
            lytBikeInfo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bike_info_in));
        }
    }

    private void hideBikeInfo() {
        // Visibility drops to GONE only in onAnimationEnd, so the card stays on screen, and still
        // counts as shown, while it slides out.
        if (lytBikeInfo.isShown()) {
            lytBikeInfo.clearAnimation();
            android.view.animation.Animation animation = AnimationUtils.loadAnimation(this, R.anim.bike_info_out);
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {
                    Timber.d("onAnimationStart");
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    Timber.d("onAnimationEnd");
                    lytBikeInfo.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {
                    Timber.d("onAnimationRepeat");
                }
            });
            lytBikeInfo.setAnimation(animation);
        }
    }

    private void showSubscribeInfo() {
        // Same show and hide pattern as the bike card, applied to the reservation panel.
        if (!lytSubscribeInfo.isShown()) {
            lytSubscribeInfo.setVisibility(View.VISIBLE);
            lytSubscribeInfo.clearAnimation();
            lytSubscribeInfo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bike_info_in));
        }
    }

    private void hideSubscribeInfo() {
        if (lytSubscribeInfo.isShown()) {
            lytSubscribeInfo.clearAnimation();
            android.view.animation.Animation animation = AnimationUtils.loadAnimation(this, R.anim.bike_info_out);
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {
                    Timber.d("onAnimationStart");
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    Timber.d("onAnimationEnd");
                    lytSubscribeInfo.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {
                    Timber.d("onAnimationRepeat");
                }
            });
            lytSubscribeInfo.setAnimation(animation);
        }
    }

    /**
     * Redraws the screen from the stored order. With no order it shows scanning, refresh and the
     * pin; an order waiting for pickup shows the reservation panel, countdown, bike marker and
     * route; any other order hides the pin and all reservation items. refreshAroundBike only
     * matters in the no-order case.
     */
    private void updateOrderStatus(boolean refreshAroundBike) {
        Order order = mUserConfig.getOrder();
        // Any running countdown is removed first, so a repeated status update never leaves two
        // countdowns ticking.
        mHandler.removeCallbacks(subscribeTimeRunnable);
        if (order != null) {
            lytCodeOrder.setBackgroundResource(R.drawable.theme_color_semicircle);
            txtOrderInProgress.setVisibility(View.VISIBLE);
            lytScanCode.setVisibility(View.GONE);
            // Any order hides the nearby bikes, the card and the refresh button, because only the
            // ordered bike is relevant now.
            removeAroundBikeMarker();
            hideBikeInfo();
            lytRefresh.setVisibility(View.GONE);
            if (order.isPendGet()) {
                txtOrderInProgress.setText(R.string.confirm_use_car);
                txtSubscribeBikeSn.setText(String.valueOf(order.getBid()));
                // The address lookup uses the order's pickup coordinates, while the marker below
                // uses its bike coordinates.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(order.getGet_lat(), order.getGet_lng()), 200f, GeocodeSearch.AMAP);
                searchAddress.getFromLocationAsyn(query);
                // post runs the first tick at once, and that tick already takes one second off the
                // remaining time.
                mHandler.post(subscribeTimeRunnable);
                showSubscribeInfo();
                if (mSubscribeBikeMarker != null) {
                    mSubscribeBikeMarker.remove();
                }
                mSubscribeBikeMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bike4))
                        .anchor(0.5f, 1f).belowMaskLayer(true)
                        .position(new LatLng(order.getLat(), order.getLng())));
                // Asks for a walking route only when none is drawn, so repeated status updates
                // during a reservation do not stack duplicate polylines; before the map has loaded
                // there is no centre marker yet, and the update after loading asks for it.
                if (mPolyLines.size() == 0 && mScreenMarker != null) {
                    LatLonPoint startPoint = new LatLonPoint(mScreenMarker.getPosition().latitude,
                            mScreenMarker.getPosition().longitude);
                    LatLonPoint endPoint = new LatLonPoint(order.getLat(), order.getLng());
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                    RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
                    mRouteSearch.calculateWalkRouteAsyn(walkQuery);
                }
            } else {
                // Any order that is not waiting for pickup lands here, so all reservation items
                // are torn down and the centre pin is hidden.
                txtOrderInProgress.setText(R.string.order_in_progress);
                hideSubscribeInfo();
                if (mSubscribeBikeMarker != null) {
                    mSubscribeBikeMarker.remove();
                    mSubscribeBikeMarker = null;
                }
                removeRouteResultFromMap();
                if (mScreenMarker != null) {
                    mScreenMarker.setVisible(false);
                }
                fixMarkerInScreenCenter();
            }
        } else {
            // No order: the scan entry and the refresh button return, the black style replaces the
            // theme colour, and the pin becomes visible and is locked to the centre again.
            hideSubscribeInfo();
            lytRefresh.setVisibility(View.VISIBLE);
            lytCodeOrder.setBackgroundResource(R.drawable.black_semicircle);
            txtOrderInProgress.setVisibility(View.GONE);
            lytScanCode.setVisibility(View.VISIBLE);
            if (mSubscribeBikeMarker != null) {
                mSubscribeBikeMarker.remove();
                mSubscribeBikeMarker = null;
            }
            removeRouteResultFromMap();
            if (mScreenMarker != null) {
                mScreenMarker.setVisible(true);
            }
            fixMarkerInScreenCenter();
            // The event-3 path reloads bikes here; the call from onCreate does not.
            if (refreshAroundBike) {
                getBikeAround();
            }
        }
    }

    private GeocodeSearch.OnGeocodeSearchListener cityGetListener = new GeocodeSearch.OnGeocodeSearchListener() {

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // With a usable result, the city is read and, when empty, the province is used
            // instead. The presenter receives the point of the query that asked, not the geocoded
            // address's position.
            if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
                String city = result.getRegeocodeAddress().getCity();
                if (TextUtils.isEmpty(city)) {
                    city = result.getRegeocodeAddress().getProvince();
                }
                mPresenter.getBikeAround(city, result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
            } else {
                // A failed lookup clears the bike markers rather than keeping stale ones.
                removeAroundBikeMarker();
            }
        }
    };

    private GeocodeSearch.OnGeocodeSearchListener addressGetListener = new GeocodeSearch.OnGeocodeSearchListener() {

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Shared by the bike-card and reservation lookups, so it writes the simplified address
            // into both address views, whichever one started the query.
            if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                txtBikeAddress.setText(StringUtil.getAddressSimplify(result.getRegeocodeAddress().getFormatAddress(), result.getRegeocodeAddress().getCity()));
                txtBikeLocation.setText(StringUtil.getAddressSimplify(result.getRegeocodeAddress().getFormatAddress(), result.getRegeocodeAddress().getCity()));
            }
        }
    };

    private void startRefresh() {
        if (mRefreshAnim == null) {
            // Built once: one full turn per 1000 ms, repeated 3 times, so four turns over four
            // seconds. A running spin is not restarted.
            mRefreshAnim = ObjectAnimator.ofFloat(imgRefresh, "rotation", 0.0f, 360.0f);
            mRefreshAnim.setInterpolator(new LinearInterpolator());
            mRefreshAnim.setDuration(1000).setRepeatCount(3);
        }
        if (!mRefreshAnim.isRunning()) {
            mRefreshAnim.start();
        }
    }

    /**
     * 步行路线结果对象增加至地图上
     */
    private void addRouteResultToMap(WalkRouteResult result) {
        // Draws the first path as a single line: start position, then every step's points in
        // order, then the target position.
        WalkPath walkPath = result.getPaths().get(0);
        LatLng startPoint, endPoint;
        startPoint = AMapServicesUtil.convertToLatLng(result.getStartPos());
        endPoint = AMapServicesUtil.convertToLatLng(result.getTargetPos());
        PolylineOptions polylineOptions = new PolylineOptions();

        polylineOptions.color(ContextCompat.getColor(this, R.color.theme_color)).width(8);
        // Any throwable while building or fitting the route is printed and swallowed, so the
        // screen carries on without the route.
        try {
            List<WalkStep> walkSteps = walkPath.getSteps();
            polylineOptions.add(startPoint);
            for (int i = 0; i < walkSteps.size(); i++) {
                WalkStep walkStep = walkSteps.get(i);
                polylineOptions.addAll(AMapServicesUtil.convertArrList(walkStep
                        .getPolyline()));
            }
            polylineOptions.add(endPoint);

            if (polylineOptions != null) {

                Polyline polyline = aMap.addPolyline(polylineOptions);

                if (polyline != null) {
                    mPolyLines.add(polyline);
                }
            }

            // The camera fit uses only the start and end points, not every point of the steps.
            LatLngBounds.Builder builder = LatLngBounds.builder();
            builder.include(new LatLng(startPoint.latitude, startPoint.longitude));
            builder.include(new LatLng(endPoint.latitude, endPoint.longitude));
            try {
                // The pin is tied to the map and the current zoom saved before the camera moves,
                // so onMapClick can restore both afterwards.
                fixMarkerInMap();
                mLastZoom = aMap.getCameraPosition().zoom;
                // Fits the bounds with paddings of 150, 150, 500 and 100 pixels, leaving room for
                // the card and buttons around the route.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 150, 150, 500, 100));
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void removeRouteResultFromMap() {
        // Removes every drawn line and empties the list, so the next route check in
        // updateOrderStatus sees no route.
        for (Polyline line : mPolyLines) {
            line.remove();
        }
        mPolyLines.clear();
    }

    private boolean canLoadBikeAround(double longitude, double latitude) {
        // Fetching is allowed when no bikes are held or when the new centre is more than 2000
        // DistanceUtil units from the last fetch point; a move of 1500 with bikes on the map is
        // skipped.
        return  mBikes == null || mBikes.size() == 0 ||
                DistanceUtil.getDistanceDouble(mLastLongitude, mLastLatitude, longitude, latitude) > 2000;
    }

    /**
     * Reservation countdown, one tick per second. With an availbook of 3 the ticks show 2 and 1,
     * and the third tick reaches 0 and clears the order instead of posting again.
     */
    Runnable subscribeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            Order order = mUserConfig.getOrder();
            if (order != null) {
                // The remaining time is kept on the order object itself, so the value decreases in
                // place across ticks.
                order.setAvailbook(order.getAvailbook() - 1);
                if (order.getAvailbook() > 0) {
                    txtRetainTime.setText(StringUtil.getRemainTime(order.getAvailbook()));
                    mHandler.postDelayed(this, 1000);
                } else {
                    mUserConfig.setOrder(null);
                }
            }
        }
    };

    private void showUpgradeDialog() {
        // Runs at creation and again on event 8. The dialog is marked as shown before it appears,
        // and the forced flag goes to the dialog.
        if (mAppConfig.shouldShowUpgradeDialog()) {
            UpgradeDialog upgradeDialog = UpgradeDialog.newInstance(mAppConfig.isForcedUpgrade(), mAppConfig.getAppVersion().getVer_desc());
            upgradeDialog.setUpgradeDialogListener(new UpgradeDialog.UpgradeDialogListener() {
                @Override
                public void onUpgrade() {
                    // When NetworkUtil.getAPNType returns 1 the download starts at once; for any
                    // other value the user is asked first through showNetworkDialog.
                    if (NetworkUtil.getAPNType(MainActivity.this) == 1) {
                        downLoadApk();
                    } else {
                        showNetworkDialog();
                    }
                }
            });
            mAppConfig.setUpgradeDialogShowed();
            upgradeDialog.show(mFragmentManager, "upgradeDialog");
        }
    }

    private void showNetworkDialog() {
        PromptDialog networkDialog = PromptDialog.newInstance(getString(R.string.upgrade_prompt));
        networkDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
            @Override
            public void onDialogPositiveClick(DialogFragment dialog) {
                downLoadApk();
            }

            @Override
            public void onDialogNegativeClick(DialogFragment dialog) {
                // Declining a forced upgrade closes this screen; declining an optional one just
                // dismisses the prompt.
                if (mAppConfig.isForcedUpgrade()) {
                    finish();
                }
            }
        });
        networkDialog.show(mFragmentManager, "networkDialog");
    }

    private void downLoadApk() {
        AppVersion appVersion = mAppConfig.getAppVersion();
        // The package is saved under the external storage root with the configured file name, and
        // the download starts right away.
        final String filePath = Environment.getExternalStorageDirectory() + "/" + appVersion.getApkName();
        FileDownloader.getImpl()
                .create(appVersion.getDownload_url())
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The progress dialog is created once and reused if the download runs
                        // again.
                        if (MainActivity.this.mDownLoadProgressDialog == null) {
                            MainActivity.this.mDownLoadProgressDialog = new ProgressDialog();
                        }
                        mDownLoadProgressDialog.show(MainActivity.this.mFragmentManager, "mDownLoadProgressDialog");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (mDownLoadProgressDialog != null) {
                            // Computes in long so 100 × soFarBytes cannot overflow an int; 512000
                            // of 2048000 bytes gives 25.
                            mDownLoadProgressDialog.setProgress((int)(100L * soFarBytes / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (mDownLoadProgressDialog != null) {
                            mDownLoadProgressDialog.dismissAllowingStateLoss();
                        }
                        // Only a file with this app's package name and matching signatures is
                        // handed to the installer. Otherwise it is deleted, the user is told, and
                        // a forced upgrade closes the screen.
                        if (isSignedLikeThisApp(filePath)) {
                            installApk(filePath, mAppConfig.isForcedUpgrade());
                        } else {
                            new File(filePath).delete();
                            showToast(R.string.downLoad_fail);
                            if (mAppConfig.isForcedUpgrade()) {
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (mDownLoadProgressDialog != null) {
                            mDownLoadProgressDialog.dismissAllowingStateLoss();
                        }
                        showToast(R.string.downLoad_fail);
                        // A failed download ends the same way as a rejected file: the dialog
                        // closes, a toast is shown, and a forced upgrade closes the screen.
                        if (mAppConfig.isForcedUpgrade()) {
                            finish();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private boolean isSignedLikeThisApp(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // The file must parse as an archive with at least one signature and this app's package
        // name; anything else is refused before the signature check.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Compares both signature arrays element by element and in order, so every signature
            // must match. If this app's own package info cannot be found, the result is false.
            return ownInfo.signatures != null && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(String path, boolean isForced) {
        // Opens the downloaded file as a package archive in a new task. A forced upgrade then
        // finishes this screen, so the old version is not left in use.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (isForced) {
            finish();
        }
    }
}
