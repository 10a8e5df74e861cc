/*
 * Starts a deposit payment: it asks the server for payment details for the deposit amount and
 * forwards the Weixin or Alipay data to the view according to the payment code. The amount is not
 * passed in but read from the current user in UserConfig, so a user must be loaded before this is
 * called.
 */
package com.lorvitix.solnotra.presenter;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.request.RequestRecharge;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponsePayInfo;
import com.lorvitix.solnotra.contract.DepositRechargeContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DepositRechargePresenter extends BasePresenter
        implements DepositRechargeContract.Presenter {

    DepositRechargeContract.View mView;

    public DepositRechargePresenter(BikeApplication application,
                                    DepositRechargeContract.View view) {
        super(application, view);
        mView = view;
    }

    @Override
    public void rechargeDeposit(final int payment) {

        mView.showLoading();

        RequestRecharge req = new RequestRecharge();
        req.setPayment(payment);
        // Item code 3 is sent here, while the balance top-up sends 2 to the same recharge call.
        req.setItem(3);
        req.setAmount(mUserConfig.getUser().getDepopay());
        Subscription subscription = mBikeServer.recharge(generateRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponsePayInfo>>() {
                    @Override
                    public void call(BaseResponse<ResponsePayInfo> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // Payment code 1 selects the Weixin data and 2 the Alipay (zfb) data;
                            // any other code gets no callback after success.
                            if (payment == 1) {
                                mView.onPayWeixin(response.getData().getWeixin());
                            }
                            if (payment == 2) {
                                mView.onPayAlipay(response.getData().getZfb());
                            }
                        } else {
                            // Unlike the balance top-up, every unsuccessful response is reported
                            // here, as a TokenError or RequestError.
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
