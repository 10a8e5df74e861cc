/*
 * Adds a bike id and a position to the shared fields; each stays 0 unless its setter is called.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 获取停车点请求
 */
public class RequestBikePark extends BaseRequest {

    private long bid;
    private double lat;
    private double lng;

    public void setBid(long bid) {
        this.bid = bid;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
