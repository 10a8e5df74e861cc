/*
 * Asks for bikes near a point in a city; it does not extend BaseRequest, so it carries no device
 * or user fields.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 获取附近单车请求
 */
public class RequestBikeAround {

    private String city;
    private double lat;
    private double lng;

    public void setCity(String city) {
        this.city = city;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
