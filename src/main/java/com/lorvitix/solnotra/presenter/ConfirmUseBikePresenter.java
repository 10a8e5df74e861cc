/*
 * Places an order for a chosen bike at the user's position and reports the result to the
 * confirmation view. The request carries the bike's id, locker and lock password, the coordinates
 * and a fixed mapind of 0. It runs on the IO scheduler, with results on the main thread.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.request.RequestOrder;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.contract.ConfirmUseBikeContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfirmUseBikePresenter extends BasePresenter implements ConfirmUseBikeContract.Presenter {

    private ConfirmUseBikeContract.View mView;

    public ConfirmUseBikePresenter(BikeApplication application, ConfirmUseBikeContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void orderBike(Bike bike, double latitude, double longitude) {
        mView.showLoading();

        RequestOrder req = new RequestOrder();
        // The bike must be non-null; its bid, locker and lockpwd are copied straight into the
        // request.
        req.setBid(bike.getBid());
        req.setLocker(bike.getLocker());
        req.setLockpwd(bike.getLockpwd());
        req.setLat(latitude);
        req.setLng(longitude);
        req.setMapind(0);
        Subscription subscription = mBikeServer.submitOrder(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Order>>() {
                    @Override
                    public void call(BaseResponse<Order> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            mView.onBikeOrder(response.getData());
                        } else if (response.isExistOrder()) {
                            mView.existOrder(response.getData());
                        } else {
                            // Any other failure becomes a TokenError or RequestError through the
                            // base class.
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
