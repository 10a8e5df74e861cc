package com.lorvitix.solnotra.model;

import android.text.TextUtils;

import com.lorvitix.solnotra.BikeApplication;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.request.RequestAuthCode;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.ResponseLogin;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.lorvitix.solnotra.util.GsonUtil;
import com.lorvitix.solnotra.util.SharedPreferencesUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The logged-in user (stored) and the current order (in memory). Changes are told on RxBus:
 * 1 logout, 3 order set or cleared, 5 stored login refused by the server, 6 user data changed.
 */
public class UserConfig {

    private BikeApplication mApplication;
    private User mUser;
    private Order mOrder;

    public UserConfig(BikeApplication application) {
        mApplication = application;
        mUser = SharedPreferencesUtil.getUser(application);
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
        saveUser();
    }

    /**
     * Merges the fields the server sent into the stored user.
     */
    public void updateUser(User user) {
        mUser.update(user);
        saveUser();
    }

    public void updateUserPortrait(String portrait) {
        mUser.setPortrait(portrait);
        // a new signature makes image caches load the new picture
        mUser.setPortraitSignature(System.currentTimeMillis());
        saveUser();
    }

    private void saveUser() {
        SharedPreferencesUtil.setUser(mApplication, mUser);
        RxBus.getInstance().send(6, mUser);
    }

    public boolean isLogin() {
        return mUser != null;
    }

    public void logout() {
        clearUser();
        RxBus.getInstance().send(1, null);
    }

    private void clearUser() {
        mUser = null;
        mOrder = null;
        SharedPreferencesUtil.setUser(mApplication, null);
    }

    public Order getOrder() {
        return mOrder;
    }

    public void setOrder(Order order) {
        mOrder = order;
        RxBus.getInstance().send(3, order);
    }

    /**
     * Logs in again with the stored phone and verify code to fetch the user and any open order.
     * When the server no longer accepts them (token invalid), the user is cleared and event 5 sends
     * the user to the login.
     */
    public void refreshUserInfo() {
        if (mUser == null) {
            return;
        }
        RequestAuthCode req = new RequestAuthCode();
        req.setPhone(mUser.getPhone());
        req.setVericode(mUser.getMsgCode());
        req.setAuthind(0);
        req.setImei(mApplication.getAppConfig().getIMEI());
        ServerFactory.getBikeServer().authCode(GsonUtil.getGson().toJson(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ResponseLogin>>() {
                    @Override
                    public void call(BaseResponse<ResponseLogin> response) {
                        if (response.isSuccess()) {
                            updateUser(response.getData().getUser());
                            if (!TextUtils.isEmpty(response.getData().getOrder().getOrder_no())) {
                                setOrder(response.getData().getOrder());
                            }
                        } else if (response.isTokenInvalid()) {
                            // cleared without event 1, so that only the map's event 5 opens the login
                            clearUser();
                            RxBus.getInstance().send(5, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
