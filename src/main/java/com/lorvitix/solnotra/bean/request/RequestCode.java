/*
 * Carries just a phone number, with no shared user fields.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 获取短信验证码请求
 */
public class RequestCode {

    private String phone;

    public RequestCode(String phone) {
        this.phone = phone;
    }
}
