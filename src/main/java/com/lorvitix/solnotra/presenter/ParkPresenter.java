/*
 * Fetches parking points for a bike near the device's current position and passes the point list
 * to ParkContract.View. It uses the same io-scheduler and main-thread request pattern as the other
 * presenters, and the Subscription goes into the inherited mSubscriptions.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.request.RequestBikePark;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponsePark;
import com.lorvitix.solnotra.contract.ParkContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ParkPresenter extends BasePresenter implements ParkContract.Presenter {

    private ParkContract.View mView;

    public ParkPresenter(BikeApplication application, ParkContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void getBikePark(long bikeId) {
        mView.showLoading();
        RequestBikePark req = new RequestBikePark();
        req.setBid(bikeId);
        // The position is not passed in. It is read from mAppConfig at the moment of the call, so
        // the request uses whatever location that config holds then.
        req.setLat(mAppConfig.getLocation().getLatitude());
        req.setLng(mAppConfig.getLocation().getLongitude());
        Subscription subscription = mBikeServer.getBikePark(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponsePark>>() {
                    @Override
                    public void call(BaseResponse<ResponsePark> response) {
                        // The loading indicator shown at the start is dismissed on every outcome,
                        // before success or failure is handled.
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            mView.onBikeParkGot(response.getData().getPointlist());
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
}
