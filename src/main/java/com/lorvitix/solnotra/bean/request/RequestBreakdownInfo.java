/*
 * Reports a problem with one bike on top of the shared fields: its id, a title, a picture string,
 * a description and the type, which stays 0 if setType is never called.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 故障或违停上报请求
 */
public class RequestBreakdownInfo extends BaseRequest {

    private long bid;
    private String title;
    private String pic;
    private String desc;
    private int type;// 1-故障 2-违停

    public void setBid(long bid) {
        this.bid = bid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(int type) {
        this.type = type;
    }
}
