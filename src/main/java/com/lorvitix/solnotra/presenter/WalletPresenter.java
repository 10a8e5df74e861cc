/*
 * Handles the wallet screen's network calls. Each method sends a request through mBikeServer on
 * the IO scheduler and receives the result on the Android main thread. On success it writes the
 * returned user into mUserConfig and notifies the view. Every subscription is added to the
 * inherited mSubscriptions. returnDeposit shows a loading indicator around its call, while
 * refreshUserInfo runs without one and reports only token-invalid responses.
 */
package com.lorvitix.solnotra.presenter;

import android.text.TextUtils;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.request.BaseRequest;
import com.lorvitix.solnotra.bean.request.RequestAuthCode;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseLogin;
import com.lorvitix.solnotra.contract.WalletContract;
import com.lorvitix.solnotra.exception.TokenError;
import com.lorvitix.solnotra.util.GsonUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WalletPresenter extends BasePresenter implements WalletContract.Presenter {

    /**
     * Typed contract view used for the wallet callbacks; the same object is also handed to the
     * superclass constructor.
     */
    WalletContract.View mView;

    public WalletPresenter(BikeApplication application, WalletContract.View view) {
        super(application, view);

        this.mView = view;
    }

    /**
     * Shows loading before subscribing, and both the success and error callbacks dismiss it, so
     * the indicator never outlives the request.
     */
    public void returnDeposit() {
        mView.showLoading();
        Subscription subscription = mBikeServer.
                returnDeposit(generateRequest(new BaseRequest())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseResponse<ResponseLogin>>() {
                    @Override
                    public void call(BaseResponse<ResponseLogin> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            // The stored user is replaced before onDepositReturned, so the view
                            // sees the updated account when it reacts.
                            mUserConfig.updateUser(response.getData().getUser());
                            mView.onDepositReturned();
                        } else {
                            // Failed responses go to the inherited onError(BaseResponse) overload,
                            // while transport errors go straight to the view.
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
     * Builds an auth-code request from the stored user's phone and message code plus the device
     * IMEI, with authind 0; mUserConfig.getUser() must not be null here.
     */
    public void refreshUserInfo() {
        User user = mUserConfig.getUser();
        RequestAuthCode req = new RequestAuthCode();
        req.setPhone(user.getPhone());
        req.setVericode(user.getMsgCode());
        req.setAuthind(0);
        req.setImei(mAppConfig.getIMEI());
        Subscription subscription = mBikeServer.
                authCode(GsonUtil.getGson().toJson(req)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseResponse<ResponseLogin>>() {
                    @Override
                    public void call(BaseResponse<ResponseLogin> response) {
                        if (response.isSuccess()) {
                            mUserConfig.updateUser(response.getData().getUser());
                            mView.onUserInfoRefreshed();
                            //设置正在行程中的订单
                            if (!TextUtils.isEmpty(response.getData().getOrder().getOrder_no())) {
                                mUserConfig.setOrder(response.getData().getOrder());
                            }
                        } else {
                            // Other failed responses are ignored; only a token-invalid response
                            // reaches the view, wrapped as TokenError.
                            if (response.isTokenInvalid()) {
                                mView.onError(new TokenError(response.getMsg()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Empty handler: transport errors are dropped and the view gets no callback.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscription);
    }

}
