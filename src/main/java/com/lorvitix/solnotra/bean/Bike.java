/*
 * Carries one bike's data: position, distance from the user, lock, charge, range and two price
 * texts. Its getters format distance, charge and range for display. It moves between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must list the ten fields in the same order
 * and with the same types, or each field after a mismatch is read wrongly.
 */
package com.lorvitix.solnotra.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvitix.solnotra.util.StringUtil;

/**
 * 单车：位置、锁、电量、续航和价格
 */
public class Bike implements Parcelable {

	private long bid;
	private double lat;
	private double lng;
	private double distance;// 离我的距离(米)
	private int locker;
	private String lockpwd;
	private double power;// 电量(%)
	private double endurance;// 续航里程(公里)
	private String price;// 时长价格
	private String mileprice;// 里程价格

	public long getBid() {
		return bid;
	}

	public void setBid(long bid) {
		this.bid = bid;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getLocker() {
		return locker;
	}

	public String getLockpwd() {
		return lockpwd;
	}

	/**
	 * The cast drops the fraction before formatting, so a distance of 153.9 metres is passed to
	 * the formatter as 153.
	 */
	public String getDistanceStr() {
		return StringUtil.getFormatedDistance((int) distance);
	}

	/**
	 * Formats the charge, then appends a percent sign.
	 */
	public String getElectricityPercent() {
		return StringUtil.double2decimal(power) + "%";
	}

	public String getEndurance() {
		return StringUtil.double2decimal(endurance);
	}

	public String getPrice() {
		return price;
	}

	public String getMilePrice() {
		return mileprice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.bid);
		dest.writeDouble(this.lat);
		dest.writeDouble(this.lng);
		dest.writeDouble(this.distance);
		dest.writeInt(this.locker);
		dest.writeString(this.lockpwd);
		dest.writeDouble(this.power);
		dest.writeDouble(this.endurance);
		dest.writeString(this.price);
		dest.writeString(this.mileprice);
	}

	public Bike() {
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them: a long, three doubles,
	 * an int, a string, two doubles, then two strings.
	 */
	protected Bike(Parcel in) {
		this.bid = in.readLong();
		this.lat = in.readDouble();
		this.lng = in.readDouble();
		this.distance = in.readDouble();
		this.locker = in.readInt();
		this.lockpwd = in.readString();
		this.power = in.readDouble();
		this.endurance = in.readDouble();
		this.price = in.readString();
		this.mileprice = in.readString();
	}

	/**
	 * Android calls CREATOR to rebuild Bike objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Bike> CREATOR = new Parcelable.Creator<Bike>() {
		@Override
		public Bike createFromParcel(Parcel source) {
			return new Bike(source);
		}

		@Override
		public Bike[] newArray(int size) {
			return new Bike[size];
		}
	};
}
