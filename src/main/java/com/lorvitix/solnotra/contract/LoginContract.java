/*
 * Phone login happens in two steps: request a verification code, then log in with the phone number
 * and code. The view hears of success for each step, or of a bad phone number or an empty code.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 登录
 */

public interface LoginContract {

    interface Presenter extends IBasePresenter {
        /**
         * 获取验证码
         */
        void fetchVerifyCode(String phoneNo);

        /**
         * 登录
         */
        void login(String phoneNo, String verifyCode);
    }

    interface View extends IBaseView {
        void loginSuccess();

        void sendCodeSuccess();

        void notifyPhoneError();

        void notifyCodeEmpty();
    }
}
