/*
 * Pays an order with the payment method chosen by the caller and routes the reply to the matching
 * OrderPayContract.View callback. The request is sent on the io scheduler and observed on the main
 * thread, and its Subscription is added to the inherited mSubscriptions.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.request.RequestPay;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponsePayInfo;
import com.lorvitix.solnotra.contract.OrderPayContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderPayPresenter extends BasePresenter implements OrderPayContract.Presenter {

    OrderPayContract.View mView;

    public OrderPayPresenter(BikeApplication application, OrderPayContract.View view) {
        super(application, view);
        mView = view;
    }

    /**
     * payment is final so the success callback can pick the branch that matches the method sent in
     * the request.
     */
    @Override
    public void payOrder(String orderNo, final int payment) {
        mView.showLoading();
        RequestPay req = new RequestPay();
        req.setOrder_no(orderNo);
        req.setPayment(payment);
        Subscription subscription = mBikeServer.payOrder(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponsePayInfo>>() {
                    @Override
                    public void call(BaseResponse<ResponsePayInfo> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // Each method has its own independent check on the same value. A
                            // payment value that matches none of WEIXIN, ALIPAY or BALANCE ends in
                            // success with only the loading indicator dismissed and no view
                            // callback.
                            if (payment == RequestPay.WEIXIN) {
                                // The Weixin and Alipay branches pass on only the
                                // provider-specific part of the reply.
                                mView.onPayWeixin(response.getData().getWeixin());
                            }
                            if (payment == RequestPay.ALIPAY) {
                                mView.onPayAlipay(response.getData().getZfb());
                            }
                            if (payment == RequestPay.BALANCE) {
                                // The user returned with the reply is written to mUserConfig
                                // before the view receives the paid order.
                                mUserConfig.updateUser(response.getData().getUser());
                                mView.onBalancePaySuccess(response.getData().getOrder());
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
}
