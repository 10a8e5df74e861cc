/*
 * Sends only an order number with the shared fields; it is set once, in the constructor.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 按订单号操作订单的请求：取消预约、确认用车
 */
public class RequestCancelSubcribe extends BaseRequest {

    private String order_no;

    public RequestCancelSubcribe(String order_no) {
        this.order_no = order_no;
    }
}
