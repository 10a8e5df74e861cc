/*
 * Request body for paying an order: the order number plus a payment channel code.
 */
package com.lorvitix.solnotra.bean.request;

public class RequestPay extends BaseRequest{
    public final static int WEIXIN = 1;
    public final static int ALIPAY = 2;
    public final static int UNIONPAY = 3;
    public final static int BALANCE = 4;

    private String order_no;
    /**
     * Takes WEIXIN, ALIPAY, UNIONPAY or BALANCE (1 to 4). The default 0 matches none.
     */
    private int payment;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }
}
