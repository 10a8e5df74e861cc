/*
 * Shows a ride in progress and lets the rider start, stall or find the bike and return it. The
 * Order comes in as a parcelable intent extra and is drawn once. A two-minute timer then refreshes
 * it through queryFee, and the presenter answers in showOrderInfo. Launch and stall swap an icon
 * for a spinning image and call the presenter; the matching onBike… callbacks stop the spinner and
 * restore the icon. Returning takes a single location fix, and onLocationChanged hands it to the
 * presenter, which answers with onBikeReturn or onBikeReturnAreaError; the area error can lead to
 * a phone call gated by the CALL_PHONE runtime permission.
 */
package com.lorvitix.solnotra.activity.order;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.user.TravelDetailActivity;
import com.lorvitix.solnotra.bean.Location;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.request.RequestQueryOrderFee;
import com.lorvitix.solnotra.contract.BikeControlContract;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog3;
import com.lorvitix.solnotra.presenter.BikeControlPresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import timber.log.Timber;

/**
 * 爱车控制
 */
public class BikeControlActivity extends BaseActivity implements BikeControlContract.View, AMapLocationListener {

    /**
     * Intent extra key for the Order parcelable; it is read here and passed on under the same key
     * to FindBikeActivity, OrderPayActivity and TravelDetailActivity.
     */
    public static final String ORDER = "order";

    /**
     * Request code matched in onRequestPermissionsResult to pick out the CALL_PHONE request.
     */
    private static final int REQUEST_PERMISSION_CALL_PHONE = 108;

    /**
     * ButterKnife.bind in onCreate fills these fields and the binding's unbind sets them back to
     * null, so they are valid only between those two calls.
     */
    @BindView(R.id.img_find_loading) ImageView imgFindLoading;
    @BindView(R.id.img_find_icon) ImageView imgFindIcon;
    @BindView(R.id.txt_bike_sn) TextView txtBikeSn;
    @BindView(R.id.txtPower) TextView txtPower;
    @BindView(R.id.txtEndurance) TextView txtEndurance;
    @BindView(R.id.txt_cost) TextView txtCost;
    @BindView(R.id.img_launch_loading) ImageView imgLaunchLoading;
    @BindView(R.id.img_launch_icon) ImageView imgLaunchIcon;
    @BindView(R.id.img_stall_loading) ImageView imgStallLoading;
    @BindView(R.id.img_stall_icon) ImageView imgStallIcon;
    @BindView(R.id.txt_title) TextView txtTitle;

    private BikeControlContract.Presenter mPresenter;

    /**
     * Kept in a field because the call is placed later, from a dialog click or after the
     * permission result, not in the method that receives the number.
     */
    private String mContactPhone;
    /**
     * The single order instance for this screen; later server results are merged into it with
     * updateOrder instead of replacing it.
     */
    private Order mOrder;
    /**
     * Spinners are created on first use and kept, so later taps restart the same animator.
     */
    private ObjectAnimator mFindLoadingAnim;
    private ObjectAnimator mLaunchLoadingAnim;
    private ObjectAnimator mStallLoadingAnim;
    private ObjectAnimator mTheftLoadingAnim;
    private ObjectAnimator mRelieveLoadingAnim;
    private AMapLocationClient mLocationClient;
    /**
     * Kept so the permission rationale dialog is built only once per activity instance.
     */
    private PromptDialog mRequestCallPhoneDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_control);
        ButterKnife.bind(this);

        txtTitle.setText(R.string.use_car_ing);
        mOrder = getIntent().getParcelableExtra(ORDER);
        if (mOrder != null) {
            txtBikeSn.setText(String.valueOf(mOrder.getBid()));
            mOrder.initBikeLocation();
            txtPower.setText(mOrder.getElectricityStr());
            txtEndurance.setText(mOrder.getEnduranceStr());
            txtCost.setText(mOrder.getTotalStr());
        } else {
            finish();
        }

        mPresenter = new BikeControlPresenter(mBikeApplication, this);

        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once-location mode makes each startLocation deliver a single fix, so every confirmed
        // return gives one onLocationChanged call instead of a stream.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        // interval(0, 2, MINUTES) emits at once and then every two minutes, so the first fee query
        // runs during creation. bindToLifecycle ends the stream with the activity. An error is
        // only logged and ends the Rx stream, which stops later refreshes.
        Observable.interval(0, 2, TimeUnit.MINUTES)
                .compose(bindToLifecycle())
                .subscribe(
                        l -> queryFee(),
                        e -> {
                            Timber.d(e);
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work and the location client; the fee timer is stopped
        // separately by bindToLifecycle.
        mPresenter.unsubscribe();
        mLocationClient.onDestroy();
    }

    /**
     * Builds a fee request from the order number, the locker and the last location stored in
     * mAppConfig, including the distance that getMiles works out for that position. The result
     * comes back through showOrderInfo. It uses the cached location rather than a fresh fix, so
     * the distance is only as current as the last updateLocation call, such as the one in
     * onLocationChanged.
     */
    private void queryFee() {
        Location location = mAppConfig.getLocation();

        RequestQueryOrderFee req = new RequestQueryOrderFee();
        req.setOrder_no(mOrder.getOrder_no());
        req.setLocker(mOrder.getLocker());
        req.setMiles(mOrder.getMiles(location.getLatitude(), location.getLongitude()));
        req.setLat(location.getLatitude());
        req.setLng(location.getLongitude());
        mPresenter.queryOrderFee(req);
    }

    @OnClick(R.id.img_back)
    public void finishActivty() {
        finish();
    }

    @OnClick(R.id.lyt_find_bike)
    public void findBike() {
        Intent intent = new Intent(this, FindBikeActivity.class);
        intent.putExtra(ORDER, mOrder);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_launch_bike)
    public void launchBike() {
        // Looks up the dialog by its tag first and reuses any instance already attached to the
        // fragment manager; the listener is attached only when a new instance is created.
        PromptDialog3 launchBikeDialog = (PromptDialog3) mFragmentManager.findFragmentByTag("launchBikeDialog");
        if (launchBikeDialog == null) {
            launchBikeDialog = PromptDialog3.newInstance(getString(R.string.launch_bike_hint));
            launchBikeDialog.setPromptDialogListener(new PromptDialog3.PromptDialog3Listener() {
                @Override public void onDialogPositiveClick(DialogFragment dialog) {
                    // On confirm the icon is hidden and the spinner shown before the presenter
                    // call; onBikeLaunched or onBikeLaunchFail reverses this.
                    imgLaunchIcon.setVisibility(View.GONE);
                    imgLaunchLoading.setVisibility(View.VISIBLE);
                    if (mLaunchLoadingAnim == null) {
                        // One full turn every 1000 ms, repeating until a callback cancels it.
                        mLaunchLoadingAnim = ObjectAnimator.ofFloat(imgLaunchLoading, "rotation", 0.0f, 360f);
                        mLaunchLoadingAnim.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
                    }
                    mLaunchLoadingAnim.start();
                    mPresenter.launchBike();
                }

                @Override public void onDialogNegativeClick(DialogFragment dialog) {

                }
            });
        }
        launchBikeDialog.show(mFragmentManager, "launchBikeDialog");
    }

    @OnClick(R.id.lyt_stall_bike)
    public void stallBike() {
        // Unlike launch, stall asks for no confirmation, but it uses the same spinner pattern;
        // onBikeStalled or onBikeStallFail undoes it.
        imgStallIcon.setVisibility(View.GONE);
        imgStallLoading.setVisibility(View.VISIBLE);
        if (mStallLoadingAnim == null) {
            mStallLoadingAnim = ObjectAnimator.ofFloat(imgStallLoading, "rotation", 0.0f, 360f);
            mStallLoadingAnim.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
        }
        mStallLoadingAnim.start();
        mPresenter.stallBike();
    }

    @OnClick(R.id.txt_prevent_theft)
    public void preventTheft() {
        mPresenter.preventTheft();
    }

    @OnClick(R.id.txt_relieve_theft)
    public void relievePreventTheft() {
        mPresenter.relievePreventTheft();
    }

    @OnClick(R.id.txt_recommend_site)
    public void showRecommendSite() {
        ParkActivity.startInstance(this, mOrder.getBid());
    }

    @OnClick(R.id.btn_return_car)
    public void returnCar() {
        PromptDialog returnBikeDialog = (PromptDialog) mFragmentManager.findFragmentByTag("returnBikeDialog");
        if (returnBikeDialog == null) {
            returnBikeDialog = PromptDialog.newInstance(getString(R.string.return_bike_hint));
            returnBikeDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
                @Override public void onDialogPositiveClick(DialogFragment dialog) {
                    // The loading indicator stays up until the presenter answers or
                    // onLocationChanged gets no location; the fix itself arrives in
                    // onLocationChanged.
                    showLoading();
                    mLocationClient.startLocation();
                }

                @Override public void onDialogNegativeClick(DialogFragment dialog) {

                }
            });
        }
        returnBikeDialog.show(mFragmentManager, "returnBikeDialog");
    }

    @Override
    public void onBikeReturn(Order order) {
        mOrder.updateOrder(order);

        mUserConfig.setOrder(mOrder.isPendPay() ? mOrder : null);

        if (mOrder.isPendPay()) {
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra(ORDER, mOrder);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TravelDetailActivity.class);
            intent.putExtra(ORDER, mOrder);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBikeReturnAreaError(String contactsPhone, String msg) {
        mContactPhone = contactsPhone;
        PromptDialog3 returnAreaErrorDialog = (PromptDialog3) mFragmentManager.findFragmentByTag("returnAreaErrorDialog");
        if (returnAreaErrorDialog != null) {
            mFragmentManager.beginTransaction().remove(returnAreaErrorDialog).commit();
        }
        returnAreaErrorDialog = PromptDialog3.newInstance(msg, getString(R.string.i_know), getString(R.string.contact_customer_service));
        returnAreaErrorDialog.setPromptDialogListener(new PromptDialog3.PromptDialog3Listener() {
            @Override public void onDialogPositiveClick(DialogFragment dialog) {

            }

            @Override public void onDialogNegativeClick(DialogFragment dialog) {
                // Three cases. If the permission is granted, it calls at once. If the rationale
                // should be shown, the rationale dialog asks and then requests the permission.
                // Otherwise it requests the permission directly. Both request paths finish in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(BikeControlActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mContactPhone));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast(R.string.call_phone_permission_denied);
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(BikeControlActivity.this, Manifest.permission.CALL_PHONE)) {
                    if (mRequestCallPhoneDialog == null) {
                        mRequestCallPhoneDialog = PromptDialog.newInstance(getString(R.string.need_call_phone_permission_to_call_customer_service),
                                getString(R.string.confirm),
                                getString(R.string.cancel),
                                true);
                        mRequestCallPhoneDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
                            @Override public void onDialogPositiveClick(DialogFragment dialog) {
                                ActivityCompat.requestPermissions(BikeControlActivity.this,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        REQUEST_PERMISSION_CALL_PHONE);
                            }

                            @Override public void onDialogNegativeClick(DialogFragment dialog) {

                            }
                        });
                    }
                    mRequestCallPhoneDialog.show(getSupportFragmentManager(), "dialogRequestCallPhone");
                } else {
                    ActivityCompat.requestPermissions(BikeControlActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_PERMISSION_CALL_PHONE);
                }
            }
        });
        returnAreaErrorDialog.show(mFragmentManager, "returnAreaErrorDialog");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-null fix is saved as the app's location and used as the return coordinates; a null
        // one ends the return attempt with the loading indicator hidden and a failure toast.
        if (aMapLocation != null) {
            mAppConfig.updateLocation(aMapLocation);
            mPresenter.returnBike(mOrder.getOrder_no(), mOrder.getLocker(), 1.0, aMapLocation.getLatitude(), aMapLocation.getLongitude());
        } else {
            dismissLoading();
            showToast(R.string.return_bike_location_fail);
        }
    }

    @Override
    public void onBikeLaunched(String msg) {
        if (mLaunchLoadingAnim != null) {
            mLaunchLoadingAnim.cancel();
        }

        imgLaunchLoading.setVisibility(View.GONE);
        imgLaunchIcon.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.launch_success);
        }
    }

    @Override
    public void onBikeLaunchFail() {
        if (mLaunchLoadingAnim != null) {
            mLaunchLoadingAnim.cancel();
        }

        imgLaunchLoading.setVisibility(View.GONE);
        imgLaunchIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBikeStalled(String msg) {
        if (mStallLoadingAnim != null) {
            mStallLoadingAnim.cancel();
        }

        imgStallLoading.setVisibility(View.GONE);
        imgStallIcon.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.stall_success);
        }
    }

    @Override
    public void onBikeStallFail() {
        if (mStallLoadingAnim != null) {
            mStallLoadingAnim.cancel();
        }

        imgStallLoading.setVisibility(View.GONE);
        imgStallIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTheftPrevented(String msg) {
        showToast(msg);
    }

    @Override
    public void onPreventTheftFail() {

    }

    @Override
    public void onRelieved(String msg) {
        showToast(msg);
    }

    @Override
    public void onRelieveFail() {

    }

    @Override
    public void showOrderInfo(Order order) {
        mOrder.updateOrder(order);

        txtPower.setText(mOrder.getElectricityPercent());
        txtEndurance.setText(mOrder.getEnduranceStr());
        txtCost.setText(mOrder.getTotalStr());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the CALL_PHONE request code is handled; any other code is ignored.
        switch (requestCode) {
            case REQUEST_PERMISSION_CALL_PHONE: {
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mContactPhone));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast(R.string.call_phone_permission_denied);
                    }
                } else {
                    showToast(R.string.call_phone_permission_denied);
                }
                break;
            }
        }
    }
}
