/*
 * The wallet screen can refresh the user's info and request a deposit refund; both view callbacks
 * carry no data and only signal completion.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 钱包
 */

public interface WalletContract {
    interface Presenter extends IBasePresenter {
        /**
         * 刷新用户信息
         */
        void refreshUserInfo();

        /**
         * 申请押金退款
         */
        void returnDeposit();
    }

    interface View extends IBaseView {
        void onUserInfoRefreshed();
        void onDepositReturned();
    }
}
