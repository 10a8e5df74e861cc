/*
 * Handles phone-number login with a verification code. fetchVerifyCode asks the server to send a
 * code to a phone number. login sends the phone number, the code and the device IMEI, then stores
 * the returned user and any order with a non-empty order number in the inherited mUserConfig
 * before telling the view. Both methods trim the phone number and check it with
 * StringUtil.isMobile before any network call. Both serialize their requests with GsonUtil rather
 * than generateRequest.
 */
package com.lorvitix.solnotra.presenter;

import android.text.TextUtils;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.request.RequestAuthCode;
import com.lorvitix.solnotra.bean.request.RequestCode;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseLogin;
import com.lorvitix.solnotra.contract.LoginContract;
import com.lorvitix.solnotra.util.GsonUtil;
import com.lorvitix.solnotra.util.StringUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {

    private LoginContract.View mView;

    public LoginPresenter(BikeApplication mApplication,
                          LoginContract.View mView) {
        super(mApplication, mView);
        this.mView = mView;
    }

    @Override
    public void fetchVerifyCode(String phoneNumber) {

        // Only leading and trailing whitespace is removed. An invalid number returns straight
        // away, without showing loading or contacting the server.
        final String phone = phoneNumber.trim();
        if (!StringUtil.isMobile(phone)) {
            mView.notifyPhoneError();
            return;
        }

        mView.showLoading();
        RequestCode request = new RequestCode(phone);
        // The body is plain Gson JSON here, unlike the generateRequest bodies in the other
        // presenters, so whatever generateRequest adds is not part of it.
        Subscription subscription = mBikeServer.fetchVerifyCode(GsonUtil.getGson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Void>>() {
                    @Override
                    public void call(BaseResponse<Void> voidBaseResponse) {
                        mView.dismissLoading();
                        if (voidBaseResponse.isSuccess()) {
                            // The server's message is shown before sendCodeSuccess, which is the
                            // view's signal that a code was sent.
                            mView.showToast(voidBaseResponse.getMsg());
                            mView.sendCodeSuccess();
                        } else {
                            onError(voidBaseResponse);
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

    @Override
    public void login(String phoneNumber, final String verifyCode) {

        final String phone = phoneNumber.trim();
        if (!StringUtil.isMobile(phone)) {
            mView.notifyPhoneError();
            return;
        }

        // The code is only checked for null or empty and is not trimmed, so a code made of spaces
        // reaches the server.
        if (TextUtils.isEmpty(verifyCode)) {
            mView.notifyCodeEmpty();
            return;
        }

        mView.showLoading();
        RequestAuthCode request = new RequestAuthCode();
        request.setPhone(phone);
        request.setVericode(verifyCode);
        // authind is fixed at 1 and the IMEI comes from the inherited mAppConfig; the caller
        // supplies neither.
        request.setAuthind(1);
        request.setImei(mAppConfig.getIMEI());

        Subscription subscription = mBikeServer.authCode(GsonUtil.getGson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponseLogin>>() {
                    @Override
                    public void call(BaseResponse<ResponseLogin> response) {
                        mView.dismissLoading();
                        if (response.isSuccess()) {
                            User user = response.getData().getUser();
                            // The code the user entered is attached to the returned user before
                            // mUserConfig stores it.
                            user.setMsgCode(verifyCode);
                            mUserConfig.setUser(user);

                            // The order is stored only when its order number is non-empty. A
                            // response with an empty order number leaves whatever order
                            // mUserConfig already holds untouched.
                            if (!TextUtils.isEmpty(response.getData().getOrder().getOrder_no())) {
                                mUserConfig.setOrder(response.getData().getOrder());
                            }
                            // loginSuccess is called only after the user and order are stored, so
                            // the view can read them from mUserConfig straight away.
                            mView.loginSuccess();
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
