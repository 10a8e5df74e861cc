/*
 * Adds the SMS code and an action flag to the shared request fields.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 验证码登录请求
 */
public class RequestAuthCode extends BaseRequest {

    private String vericode;
    private int authind;// 1-登录 0-刷新用户信息

    public void setVericode(String vericode) {
        this.vericode = vericode;
    }

    public void setAuthind(int authind) {
        this.authind = authind;
    }
}
