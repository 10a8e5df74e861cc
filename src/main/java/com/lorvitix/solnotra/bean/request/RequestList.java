/*
 * Adds a page number to the shared user fields.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 分页列表请求，page从1开始
 */
public class RequestList extends BaseRequest {

    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
