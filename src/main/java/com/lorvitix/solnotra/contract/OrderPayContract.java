/*
 * Paying a finished order takes the order number and a pay type. The view then receives either
 * WeChat or Alipay payment data to launch, or the order itself when a balance payment succeeds.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.AlipayInfo;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.WeixinPayInfo;
import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 支付订单
 */

public interface OrderPayContract {
    interface Presenter extends IBasePresenter {
        /**
         * 支付订单
         *
         * @param orderId 订单号
         * @param payType 支付方式
         */
        void payOrder(String orderId, int payType);
    }

    interface View extends IBaseView {
        void onPayWeixin(WeixinPayInfo weixinPayInfo);
        void onPayAlipay(AlipayInfo alipayInfo);
        void onBalancePaySuccess(Order order);
    }
}
