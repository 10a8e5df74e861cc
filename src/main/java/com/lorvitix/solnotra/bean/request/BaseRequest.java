/*
 * Shared fields that the request classes extending this one inherit; only setters exist, and uid
 * stays 0 until it is set.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 请求公共字段：设备号和当前用户的手机号、token、uid
 */
public class BaseRequest {

    private String imei;
    private String phone;
    private String token;
    private long uid;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
