/*
 * Request body for placing an order on a bike. It carries the bike id, a lock mode with an
 * optional password, and a longitude/latitude pair with mapind. ORDER and SUBSCRIBE are codes that
 * no field here stores.
 */
package com.lorvitix.solnotra.bean.request;

public class RequestOrder extends BaseRequest{

    public static final int ORDER = 0;
    public static final int SUBSCRIBE = 1;

    private long bid; // 单车id
    /**
     * Stored as an int rather than a boolean, so the server gets a numeric flag.
     */
    private int locker; // 是否使用密码锁开锁
    private String lockpwd;

    /**
     * Longitude and latitude are plain doubles. Unset values stay 0.0 rather than a sentinel.
     */
    private double lng;
    private double lat;
    private int mapind;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public int getLocker() {
        return locker;
    }

    public void setLocker(int locker) {
        this.locker = locker;
    }

    public String getLockpwd() {
        return lockpwd;
    }

    public void setLockpwd(String lockpwd) {
        this.lockpwd = lockpwd;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getMapind() {
        return mapind;
    }

    public void setMapind(int mapind) {
        this.mapind = mapind;
    }
}
