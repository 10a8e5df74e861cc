/*
 * Holds a place, either the user's position or a search result, with its coordinates, name,
 * district, address and city. getSimpleAddress passes the stored address and city to StringUtil to
 * shorten. Instances travel between screens as a Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same six fields in the same order.
 */
package com.lorvitix.solnotra.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvitix.solnotra.util.StringUtil;

/**
 * 位置：定位结果或搜索到的地点
 */
public class Location implements Parcelable {

	private double latitude;
	private double longitude;
	private String name;
	private String district;
	private String address;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Address has a setter but no plain getter; it is read only through getSimpleAddress and
	 * parceling.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 去掉城市及其之前部分的地址
	 */
	public String getSimpleAddress() {
		return StringUtil.getAddressSimplify(address, city);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeString(this.name);
		dest.writeString(this.district);
		dest.writeString(this.address);
		dest.writeString(this.city);
	}

	public Location() {
	}

	/**
	 * Mirrors writeToParcel: two doubles, then name, district, address and city as strings.
	 */
	protected Location(Parcel in) {
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.name = in.readString();
		this.district = in.readString();
		this.address = in.readString();
		this.city = in.readString();
	}

	/**
	 * Android calls CREATOR to rebuild Location objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
		@Override
		public Location createFromParcel(Parcel source) {
			return new Location(source);
		}

		@Override
		public Location[] newArray(int size) {
			return new Location[size];
		}
	};
}
