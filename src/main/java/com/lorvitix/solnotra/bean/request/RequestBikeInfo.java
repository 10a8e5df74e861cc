/*
 * Request body carrying one bike id (bid), plus whatever BaseRequest adds.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 获取单车详情请求
 */
public class RequestBikeInfo  extends BaseRequest {

    private long bid;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }
}
