/*
 * Holds a parking point's latitude and longitude; both can only be read.
 */
package com.lorvitix.solnotra.bean;

/**
 * 停车点
 */
public class Park {

	private double lat;
	private double lng;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
