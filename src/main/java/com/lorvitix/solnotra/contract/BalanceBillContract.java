/*
 * Pairs the balance bill screen with its presenter: the presenter loads one page of bills, and the
 * view receives either that page with a has-next flag or the number of the page that failed.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.Bill;
import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.util.List;

/**
 * @description 余额账单
 */

public interface BalanceBillContract {
    interface Presenter extends IBasePresenter {
        void getBillList(int page);
    }

    interface View extends IBaseView {
        void onBillListGot(List<Bill> billList, int page, boolean hasNext);
        void onBillListGetFail(int page);
    }
}
