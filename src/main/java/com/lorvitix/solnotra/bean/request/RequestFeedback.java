/*
 * Adds free-text feedback to the shared user fields.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 意见反馈请求
 */
public class RequestFeedback extends BaseRequest {

    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
