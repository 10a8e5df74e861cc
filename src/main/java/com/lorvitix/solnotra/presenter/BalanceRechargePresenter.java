/*
 * Drives the balance top-up screen in two steps: it fetches the app configuration to offer
 * recharge amounts, then requests payment details for a chosen amount and payment method. Both
 * calls run on the IO scheduler, report on the main thread and are tracked in the base
 * subscription set. The payment code selects which payment data is forwarded: 1 sends the Weixin
 * data and 2 sends the Alipay (zfb) data.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.Config;
import com.lorvitix.solnotra.bean.request.RequestRecharge;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponsePayInfo;
import com.lorvitix.solnotra.contract.BalanceRechargeContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BalanceRechargePresenter extends BasePresenter
        implements BalanceRechargeContract.Presenter {

    BalanceRechargeContract.View mView;

    public BalanceRechargePresenter(BikeApplication application, BalanceRechargeContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void getRechargeInfo() {
        // The config call takes null as its request argument rather than a generated request.
        Subscription subscription = mBikeServer.getAppConfig(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Config>>() {
                    @Override
                    public void call(BaseResponse<Config> response) {
                        if (response.isSuccess()) {
                            // The fresh configuration is stored in the shared AppConfig before the
                            // view gets its cash list, so later reads of mAppConfig see it.
                            mAppConfig.setConfig(response.getData());
                            mView.onRechargeInfoGet(response.getData().getCashlist());
                        } else {
                            onError(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onError(throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void rechargeBalance(double amount, final int payment) {

        mView.showLoading();

        RequestRecharge req = new RequestRecharge();
        req.setPayment(payment);
        // Item code 2 is sent here, while DepositRechargePresenter sends 3 to the same recharge
        // call.
        req.setItem(2);
        req.setAmount(amount);
        Subscription subscription = mBikeServer.recharge(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponsePayInfo>>() {
                    @Override
                    public void call(BaseResponse<ResponsePayInfo> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // A payment code other than 1 or 2 gets a successful response but no
                            // view callback.
                            if (payment == 1) {
                                mView.onPayWeixin(response.getData().getWeixin());
                            }
                            if (payment == 2) {
                                mView.onPayAlipay(response.getData().getZfb());
                            }
                        } else if (response.isTokenInvalid()) {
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
