/*
 * Loads the trip history one page at a time; the view gets that page's orders with a has-next
 * flag, or the page that failed.
 */
package com.lorvitix.solnotra.contract;

import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.presenter.IBasePresenter;

import java.util.List;

/**
 * @description 我的行程
 */

public interface MyTravelContract {
    interface Presenter extends IBasePresenter {
        void getTravelList(int page);
    }

    interface View extends IBaseView {
        void onTravelListGetted(List<Order> orders, int page, boolean hasNext);
        void onTravelListGetFail(int page);
    }
}
