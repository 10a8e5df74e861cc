/*
 * Reserving a bike sends the bike and the user's coordinates; the view gets the new order, or an
 * order the user already has through existOrder.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 确认用车
 */

public interface ConfirmUseBikeContract {
    interface Presenter extends IBasePresenter {
        /**
         * 预约单车
         */
        void orderBike(Bike bike, double latitude, double longitude);
    }

    interface View extends IBaseView {
        void onBikeOrder(Order order);
        void existOrder(Order tripRecordBean);
    }
}
