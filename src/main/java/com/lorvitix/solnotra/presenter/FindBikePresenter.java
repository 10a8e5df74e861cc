/*
 * Sends a FIND control command through the controlBike endpoint and reports the outcome to the
 * view. The request carries only the control id; no bike identifier is set here. Loading is shown
 * before the call and dismissed on the main thread on both the success and error paths.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.request.RequestControlBike;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.contract.FindBikeContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindBikePresenter extends BasePresenter implements FindBikeContract.Presenter {

    private FindBikeContract.View mView;

    public FindBikePresenter(BikeApplication application,
                             FindBikeContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void findBike() {

        mView.showLoading();
        RequestControlBike requestControlBike = new RequestControlBike();
        // FIND is the only field set on the request, so the command is fully described by this
        // control id.
        requestControlBike.setCtrlid(RequestControlBike.FIND);

        Subscription subscription = mBikeServer.controlBike(generateRequest(requestControlBike))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> response) {
                        mView.dismissLoading();
                        // The response carries no data (Void), so the server's message is the only
                        // thing handed to onBikeFound.
                        if (response.isSuccess()) {
                            mView.onBikeFound(response.getMsg());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Thrown errors dismiss the indicator and go straight to the view's
                        // onError. Failed responses go through the inherited onError(response)
                        // instead.
                        mView.dismissLoading();
                        mView.onError(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
