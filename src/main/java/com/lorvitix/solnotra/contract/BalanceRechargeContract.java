/*
 * Defines the balance top-up exchange: the presenter fetches the recharge amount options and
 * starts a recharge for an amount and pay type. The view receives the options first, then WeChat
 * or Alipay payment data to launch the matching payment.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.AlipayInfo;
import com.lorvitix.solnotra.bean.RechargeInfo;
import com.lorvitix.solnotra.bean.WeixinPayInfo;
import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.util.List;

/**
 * @description 余额充值
 */

public interface BalanceRechargeContract {
    interface Presenter extends IBasePresenter {
        /**
         * 获取充值金额选项
         */
        void getRechargeInfo();

        /**
         * 充值
         */
        void rechargeBalance(double amount, int payType);
    }

    interface View extends IBaseView {
        void onPayWeixin(WeixinPayInfo weixinPayInfo);
        void onPayAlipay(AlipayInfo info);
        void onRechargeInfoGet(List<RechargeInfo> rechargeInfos);
    }
}
