/*
 * Request body for a deposit-refund submission, carrying the payment channel code, a picture
 * reference and a transaction id.
 */
package com.lorvitix.solnotra.bean.request;

public class RequestDepositReturnFeedback extends BaseRequest{

    public static final int WECHAT = 1;
    public static final int ALIPAY = 2;
    public static final int UNIONPAY = 3;

    /**
     * Takes WECHAT, ALIPAY or UNIONPAY. These use the same numbers 1 to 3 as the channel codes in
     * RequestPay.
     */
    private int payment;
    private String pic;
    private String tran_id;

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTran_id() {
        return tran_id;
    }

    public void setTran_id(String tran_id) {
        this.tran_id = tran_id;
    }
}
