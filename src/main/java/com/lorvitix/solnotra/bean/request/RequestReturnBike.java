package com.lorvitix.solnotra.bean.request;

/**
 * 还车请求: the order's fee query with the pass indicator.
 */
public class RequestReturnBike extends RequestQueryOrderFee {

    private int passind;

    public void setPassind(int passind) {
        this.passind = passind;
    }
}
