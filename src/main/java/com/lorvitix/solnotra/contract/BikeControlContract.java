/*
 * Defines the riding screen's exchange between presenter and view. Each bike command (anti-theft
 * on and off, unlocking and locking) has a success callback carrying a message and a failure
 * callback without one. Returning the bike sends the order number, a locker value, the miles
 * ridden and the position, and ends in either the returned order or a return-area error. A fee
 * query reports the order through showOrderInfo.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.request.RequestQueryOrderFee;
import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 骑车
 */

public interface BikeControlContract {
    interface Presenter extends IBasePresenter {
        /**
         * 防盗
         */
        void preventTheft();

        /**
         * 开锁
         */
        void launchBike();

        /**
         * 锁车
         */
        void stallBike();

        /**
         * 还车
         */
        void returnBike(String orderNo, int locker, double miles, double latitude, double longitude);

        /**
         * 查询费用
         */
        void queryOrderFee(RequestQueryOrderFee request);

        /**
         * 解除防盗
         */
        void relievePreventTheft();
    }

    interface View extends IBaseView {
        void onTheftPrevented(String message);
        void onPreventTheftFail();

        void onBikeLaunched(String message);
        void onBikeLaunchFail();

        void onBikeStalled(String message);
        void onBikeStallFail();

        /**
         * The return-area error callback carries the service phone and the server's message.
         */
        void onBikeReturn(Order order);

        void onBikeReturnAreaError(String contactPhone, String message);

        void showOrderInfo(Order order);

        void onRelieved(String message);
        void onRelieveFail();
    }
}
