/*
 * Refreshes the logged-in user's data by repeating the auth-code request with the phone and
 * message code kept in mUserConfig. It then stores the returned user and any open order. The
 * request is serialized directly with GsonUtil and runs on the io scheduler with results on the
 * main thread, and its Subscription is added to the inherited mSubscriptions.
 */
package com.lorvitix.solnotra.presenter;

import android.text.TextUtils;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.request.RequestAuthCode;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseLogin;
import com.lorvitix.solnotra.contract.UserCenterContract;
import com.lorvitix.solnotra.exception.TokenError;
import com.lorvitix.solnotra.util.GsonUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCenterPresenter extends BasePresenter implements UserCenterContract.Presenter {


    UserCenterContract.View mView;

    public UserCenterPresenter(BikeApplication application, UserCenterContract.View view) {
        super(application, view);
        this.mView = view;
    }

    @Override
    public void refreshUserInfo() {
        // A user must already be held in mUserConfig, because its phone and saved message code
        // form the request. authind is fixed at 0, and the IMEI comes from mAppConfig.
        User user = mUserConfig.getUser();
        RequestAuthCode req = new RequestAuthCode();
        req.setPhone(user.getPhone());
        req.setVericode(user.getMsgCode());
        req.setAuthind(0);
        req.setImei(mAppConfig.getIMEI());

        Subscription subscription = mBikeServer.authCode(GsonUtil.getGson().toJson(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponseLogin>>() {
                    @Override
                    public void call(BaseResponse<ResponseLogin> response) {
                        if (response.isSuccess()) {
                            // The user is updated and the view notified before the order check, so
                            // onUserInfoRefreshed fires whether or not an order is stored.
                            mUserConfig.updateUser(response.getData().getUser());
                            mView.onUserInfoRefreshed();
                            // An order is stored only when its order_no is non-empty; an empty or
                            // null number leaves the stored order as it was.
                            if (!TextUtils.isEmpty(response.getData().getOrder().getOrder_no())) {
                                mUserConfig.setOrder(response.getData().getOrder());
                            }
                        } else if (response.isTokenInvalid()) {
                            // An invalid token is wrapped in TokenError and sent to the view. Any
                            // other unsuccessful reply produces no callback.
                            mView.onError(new TokenError(response.getMsg()));
                        }
                    }
                }, new Action1<Throwable>() {
                    // A thrown error ends the refresh with no view callback. There is no loading
                    // indicator to dismiss, since none was shown.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscription);
    }
}
