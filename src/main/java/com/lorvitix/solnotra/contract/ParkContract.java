package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.Park;
import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.util.List;

/**
 * @description 获取停车点列表
 */

public interface ParkContract {
    /**
     * Loads the parking points around one bike.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取停车点
         */
        void getBikePark(long bikeId);
    }

    interface View extends IBaseView {
        void onBikeParkGot(List<Park> parks);
    }
}
