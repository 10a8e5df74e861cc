/*
 * Plain holder for one advertisement entry, with a picture URL, a page URL and a key, plus a
 * shared string constant RECHARGE_COUPON.
 */
package com.lorvitix.solnotra.bean;

public class Advertisement {

	public static final String RECHARGE_COUPON="payrtn";
	
	private String picurl;
	private String h5url;
	private String appkey;
	
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getH5url() {
		return h5url;
	}
	public void setH5url(String h5url) {
		this.h5url = h5url;
	}
	public String getAppkey() {
		return appkey;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	
}
