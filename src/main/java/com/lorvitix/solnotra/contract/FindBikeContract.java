/*
 * Triggers a find-bike request with no arguments and passes the resulting message to the view.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 寻车
 */

public interface FindBikeContract {
    interface Presenter extends IBasePresenter {
        /**
         * 寻车
         */
        void findBike();
    }

    interface View extends IBaseView {
        void onBikeFound(String message);
    }
}
