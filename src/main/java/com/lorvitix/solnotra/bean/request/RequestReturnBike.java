package com.lorvitix.solnotra.bean.request;

/**
 * 还车请求
 */
public class RequestReturnBike extends BaseRequest {

    private String order_no;
    private int locker;
    private double miles;// 公里
    private double lat;
    private double lng;
    private int passind;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setLocker(int locker) {
        this.locker = locker;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPassind(int passind) {
        this.passind = passind;
    }
}
