/*
 * Refreshes the user's profile for the user center; the view is only told that the refresh
 * finished, with no data passed.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 个人中心
 */
public interface UserCenterContract {
    interface Presenter extends IBasePresenter {
        /**
         * 刷新个人信息
         */
        void refreshUserInfo();
    }

    interface View extends IBaseView {
        void onUserInfoRefreshed();
    }
}
