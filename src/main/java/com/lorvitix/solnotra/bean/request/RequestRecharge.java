/*
 * Asks for a top-up with a payment channel, a target item and an amount, using the codes written
 * next to those fields.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 充值请求
 */
public class RequestRecharge extends BaseRequest {

    private int payment;// 1-微信 2-支付宝
    private int item;// 2-余额 3-押金
    private double amount;

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
