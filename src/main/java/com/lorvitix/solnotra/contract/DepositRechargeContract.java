/*
 * Paying the deposit takes only a pay type; the view then receives either WeChat or Alipay payment
 * data to start that payment.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.AlipayInfo;
import com.lorvitix.solnotra.bean.WeixinPayInfo;
import com.lorvitix.solnotra.presenter.IBasePresenter;

/**
 * @description 充押金
 */

public interface DepositRechargeContract {
    interface Presenter extends IBasePresenter {
        void rechargeDeposit(int payType);
    }

    interface View extends IBaseView {
        void onPayWeixin(WeixinPayInfo weixinPayInfo);
        void onPayAlipay(AlipayInfo info);
    }
}
