/*
 * Defines the home map screen's exchange with its presenter. Nearby bikes are loaded for a city
 * and position, and the view gets them along with the coordinates used, or an error code. A chosen
 * bike can then be reserved, and the reservation cancelled or confirmed by order number. Bike
 * details can be fetched by id with a distance or by scanned code, and each result arrives on its
 * own callback.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.util.ArrayList;

/**
 * @description 首页
 */

public interface MainContract {
    interface Presenter extends IBasePresenter {
        /**
         * 获取用户周围单车信息
         *
         * @param city
         * @param latitude  纬度
         * @param longitude 经度
         */
        void getBikeAround(String city, double latitude, double longitude);

        /**
         * 订阅单车
         *
         * @param bike
         * @param latitude
         * @param longitude
         */
        void subscribeBike(Bike bike, double latitude, double longitude);

        /**
         * 寻车
         */
        void findBike();

        /**
         * 取消订阅
         */
        void cancelSubscribe(String orderNo);

        /**
         * 确认用车
         */
        void confirmUseBike(String orderNo);

        /**
         * 获取单车信息
         */
        void getBikeInfo(long bikeId, double distance);

        /**
         * 扫码，获取单车信息
         */
        void getBikeInfoByQrCode(long bikeId);
    }

    interface View extends IBaseView {
        void onBikeFound(String message);

        void onBikeGet(ArrayList<Bike> bikeAroundBeens, double latitude, double longitude);

        /**
         * Failure is reported as a numeric code rather than as a Throwable through onError.
         */
        void onBikeGetFail(int code);

        void onBikeSubscribed(Order tripRecord);

        void onSubscribeTimeout(String message);

        void onSubscribeCanceled(String message);

        void onBikeConfirmUsed(String message);

        void existOrder(Order tripRecordBean);

        void onBikeInfoGet(Bike bike);

        /**
         * Kept separate from onBikeInfoGet so the view can tell a scanned bike from one picked on
         * the map.
         */
        void onBikeInfoGotByQrcode(Bike bike);
    }
}
