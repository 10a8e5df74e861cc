/*
 * Drives the main map screen's bike workflow: each public method builds a request bean, sends it
 * through the inherited mBikeServer, and routes the reply back to MainContract.View. Every call
 * has the same shape: the network work is subscribed on the io scheduler, results are observed on
 * the Android main thread, and the resulting Subscription is added to the inherited
 * mSubscriptions. Successful replies go to a dedicated view callback, unsuccessful ones to the
 * inherited onError(response), and thrown errors to mView.onError. Most methods show a loading
 * indicator first and dismiss it on every outcome; getBikeAround never touches the indicator.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.request.RequestBikeAround;
import com.lorvitix.solnotra.bean.request.RequestBikeInfo;
import com.lorvitix.solnotra.bean.request.RequestCancelSubcribe;
import com.lorvitix.solnotra.bean.request.RequestControlBike;
import com.lorvitix.solnotra.bean.request.RequestOrder;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseBikeAround;
import com.lorvitix.solnotra.contract.MainContract;
import com.lorvitix.solnotra.util.GsonUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresenter implements MainContract.Presenter {

    /**
     * Typed as MainContract.View so the screen-specific callbacks can be called; it is the same
     * object passed to the superclass.
     */
    private MainContract.View mView;

    public MainPresenter(BikeApplication application, MainContract.View view) {
        super(application, view);
        mView = view;
    }

    /**
     * Queries bikes near the given coordinates. The request is serialized straight to JSON with
     * GsonUtil rather than through generateRequest, and no loading indicator is shown.
     */
    @Override
    public void getBikeAround(String city, double lat, double lng) {
        RequestBikeAround req = new RequestBikeAround();
        req.setCity(city);
        req.setLat(lat);
        req.setLng(lng);
        Subscription subscription = mBikeServer.fetchBikeAround(GsonUtil.getGson().toJson(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponseBikeAround>>() {
                    @Override
                    public void call(BaseResponse<ResponseBikeAround> response) {
                        if (response.isSuccess()) {
                            // The query coordinates are passed back to the view alongside the bike
                            // list.
                            mView.onBikeGet(response.getData().getBikelist(), lat, lng);
                        } else {
                            // The failure code tells the two paths apart: 1 here for an
                            // unsuccessful reply, 2 in the throwable handler below. In both paths
                            // the view gets onBikeGetFail before the error itself is reported.
                            mView.onBikeGetFail(1);
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onBikeGetFail(2);
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Normal lookup with a known distance; delegates to the private overload with isByQrCode
     * false.
     */
    @Override
    public void getBikeInfo(long bikeId, double distance) {
        getBikeInfo(bikeId, distance, false);
    }

    /**
     * Lookup after a QR scan: no distance is known, so -1 is passed, and the result goes to
     * onBikeInfoGotByQrcode instead of onBikeInfoGet.
     */
    @Override
    public void getBikeInfoByQrCode(long bikeId) {
        getBikeInfo(bikeId, -1, true);
    }

    /**
     * Shared lookup behind both public entry points. bikeId and distance are captured by the
     * callback and written onto the returned Bike, overwriting whatever the reply held in those
     * fields. For example, a QR scan of bike 42 yields a Bike with bid 42 and distance -1.
     */
    private void getBikeInfo(long bikeId, double distance, boolean isByQrCode) {
        mView.showLoading();
        RequestBikeInfo req = new RequestBikeInfo();
        req.setBid(bikeId);
        Subscription subscription = mBikeServer.queryBikeInfo(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Bike>>() {
                    @Override
                    public void call(BaseResponse<Bike> response) {
                        // Dismissed before branching so the indicator is cleared on success and
                        // failure alike.
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            Bike bk = response.getData();
                            bk.setBid(bikeId);
                            bk.setDistance(distance);
                            if (isByQrCode) {
                                mView.onBikeInfoGotByQrcode(bk);
                            } else {
                                mView.onBikeInfoGet(bk);
                            }
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Reserves the given bike at the user's position. The bike's id, locker and lock password are
     * copied into the request, and mapind is always 1.
     */
    @Override
    public void subscribeBike(Bike bike, double lat, double lng) {
        mView.showLoading();
        RequestOrder req = new RequestOrder();
        req.setBid(bike.getBid());
        req.setLocker(bike.getLocker());
        req.setLockpwd(bike.getLockpwd());
        req.setLat(lat);
        req.setLng(lng);
        req.setMapind(1);
        Subscription subscription = mBikeServer.submitOrder(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Order>>() {
                    @Override
                    public void call(BaseResponse<Order> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            mView.onBikeSubscribed(response.getData());
                        } else if (response.isExistOrder()) {
                            mView.existOrder(response.getData());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Sends a FIND control command. The request carries only the control id, with no bike or order
     * id, and the server's message is passed to onBikeFound.
     */
    @Override
    public void findBike() {
        mView.showLoading();
        RequestControlBike req = new RequestControlBike();
        req.setCtrlid(RequestControlBike.FIND);
        Subscription subscription = mBikeServer.controlBike(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            mView.onBikeFound(response.getMsg());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Cancels the reservation identified by orderNo; the server message goes to
     * onSubscribeCanceled.
     */
    @Override
    public void cancelSubscribe(String orderNo) {
        mView.showLoading();
        RequestCancelSubcribe req = new RequestCancelSubcribe(orderNo);
        Subscription subscription = mBikeServer.cancelSubscribe(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            mView.onSubscribeCanceled(response.getMsg());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Confirms use of a reserved bike. RequestCancelSubcribe is reused here only to carry orderNo,
     * but it is posted to confirmUseBike.
     */
    @Override
    public void confirmUseBike(String orderNo) {
        mView.showLoading();
        RequestCancelSubcribe req = new RequestCancelSubcribe(orderNo);
        Subscription subscription = mBikeServer.confirmUseBike(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            mView.onBikeConfirmUsed(response.getMsg());
                        } else if (response.isSubscribeTimeout()) {
                            mView.onSubscribeTimeout(response.getMsg());
                        }else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
