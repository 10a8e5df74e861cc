/*
 * Sends ride-control requests: returning the bike at a position, four control commands, and a fee
 * query for an order. Each method builds its request, serializes it with generateRequest, runs the
 * call on the IO scheduler, delivers the result on the main thread and adds the subscription to
 * the shared set. The four control commands differ only in the control id and their view
 * callbacks. On failure, each command calls its own fail callback before the general error report.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.request.RequestControlBike;
import com.lorvitix.solnotra.bean.request.RequestQueryOrderFee;
import com.lorvitix.solnotra.bean.request.RequestReturnBike;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseReturnBike;
import com.lorvitix.solnotra.contract.BikeControlContract;
import com.lorvitix.solnotra.exception.TokenError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BikeControlPresenter extends BasePresenter implements BikeControlContract.Presenter {

    BikeControlContract.View mView;

    public BikeControlPresenter(BikeApplication application, BikeControlContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void returnBike(String orderNo, int locker, double miles, double latitude, double longitude) {
        // Passind is always sent as 1. Loading is dismissed on every outcome, although this method
        // does not show it itself.
        RequestReturnBike req = new RequestReturnBike();
        req.setOrder_no(orderNo);
        req.setLocker(locker);
        req.setMiles(miles);
        req.setLat(latitude);
        req.setLng(longitude);
        req.setPassind(1);
        Subscription subscription = mBikeServer.returnBike(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponseReturnBike>>() {
                    @Override
                    public void call(BaseResponse<ResponseReturnBike> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // The updated user from the response is stored in the shared
                            // UserConfig before the view gets the finished order.
                            mUserConfig.updateUser(response.getData().getUser());
                            mView.onBikeReturn(response.getData().getOrder());
                        } else if (response.isReturnErrorArea()) {
                            mView.onBikeReturnAreaError(response.getData().getContact(),
                                    response.getMsg());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        // A thrown error also dismisses loading, then goes straight to the view,
                        // skipping the token check in onError.
                        mView.onError(throwable);
                    }
                });
        // Tracked so that unsubscribe() in the base class can cancel a return still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void launchBike() {
        RequestControlBike req = new RequestControlBike();
        // Launch, stall, theft prevention and relieve all use the same controlBike call; only this
        // control id changes.
        req.setCtrlid(RequestControlBike.LAUNCH);
        Subscription subscription = mBikeServer.controlBike(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        if (response.isSuccess()) {
                            // On success the server message is passed to the view as the
                            // confirmation text.
                            mView.onBikeLaunched(response.getMsg());
                        } else {
                            // A failed response calls the launch-specific callback first, then
                            // reports the error through the base class.
                            mView.onBikeLaunchFail();
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing error calls the same fail callback, then passes the
                        // raw throwable to the view.
                        mView.onBikeLaunchFail();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void stallBike() {
        RequestControlBike req = new RequestControlBike();
        // Same pattern as launchBike, using the STALL id.
        req.setCtrlid(RequestControlBike.STALL);
        Subscription subscription = mBikeServer.controlBike(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        if (response.isSuccess()) {
                            mView.onBikeStalled(response.getMsg());
                        } else {
                            mView.onBikeStallFail();
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onBikeStallFail();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void preventTheft() {
        RequestControlBike req = new RequestControlBike();
        // Uses the PREVENT_THEFT id; success and failure go to the theft-prevention callbacks.
        req.setCtrlid(RequestControlBike.PREVENT_THEFT);
        Subscription subscription = mBikeServer.controlBike(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        if (response.isSuccess()) {
                            mView.onTheftPrevented(response.getMsg());
                        } else {
                            mView.onPreventTheftFail();
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onPreventTheftFail();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void relievePreventTheft() {
        RequestControlBike req = new RequestControlBike();
        // Uses the RELIEVE id; the result goes to onRelieved or onRelieveFail.
        req.setCtrlid(RequestControlBike.RELIEVE);
        Subscription subscription = mBikeServer.controlBike(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        if (response.isSuccess()) {
                            mView.onRelieved(response.getMsg());
                        } else {
                            mView.onRelieveFail();
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onRelieveFail();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void queryOrderFee(RequestQueryOrderFee requestQueryOrderFee) {
        // The caller supplies the fully built fee request; nothing is added to it here.
        Subscription subscription = mBikeServer.queryOrderFee(generateRequest(requestQueryOrderFee))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Order>>() {
                    @Override
                    public void call(BaseResponse<Order> response) {
                        if (response.isSuccess()) {
                            mView.showOrderInfo(response.getData());
                        } else if (response.isTokenInvalid()) {
                            mView.onError(new TokenError(response.getMsg()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error is only logged at debug level through Timber, so the view
                        // is never told the query failed.
                        Timber.d(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
