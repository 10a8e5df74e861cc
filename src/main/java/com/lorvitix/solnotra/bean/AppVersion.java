/*
 * Carries the app's update information: the minimum and newest version codes, the version name, a
 * description and a download URL. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel is read back by position.
 */
package com.lorvitix.solnotra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersion implements Parcelable {

	private int target_ver;//最低目标版本号
	private int newest_ver;//最新版本号
	private String ver_name;//最新版本名字
	private String ver_desc;//版本描述
	private String download_url;//下载地址

	public int getTarget_ver() {
		return target_ver;
	}

	public void setTarget_ver(int target_ver) {
		this.target_ver = target_ver;
	}

	public int getNewest_ver() {
		return newest_ver;
	}

	public void setNewest_ver(int newest_ver) {
		this.newest_ver = newest_ver;
	}

	public String getVer_name() {
		return ver_name;
	}

	public void setVer_name(String ver_name) {
		this.ver_name = ver_name;
	}

	public String getVer_desc() {
		return ver_desc;
	}

	public void setVer_desc(String ver_desc) {
		this.ver_desc = ver_desc;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	/**
	 * Builds the file name from the newest version code; for example, newest_ver 12 gives
	 * solnotra12.apk. target_ver plays no part in it.
	 */
	public String getApkName() {
		return "solnotra" + newest_ver + ".apk";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.target_ver);
		dest.writeInt(this.newest_ver);
		dest.writeString(this.ver_name);
		dest.writeString(this.ver_desc);
		dest.writeString(this.download_url);
	}

	public AppVersion() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
	 * position in both methods.
	 */
	protected AppVersion(Parcel in) {
		this.target_ver = in.readInt();
		this.newest_ver = in.readInt();
		this.ver_name = in.readString();
		this.ver_desc = in.readString();
		this.download_url = in.readString();
	}

	public static final Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {
		@Override
		public AppVersion createFromParcel(Parcel source) {
			return new AppVersion(source);
		}

		@Override
		public AppVersion[] newArray(int size) {
			return new AppVersion[size];
		}
	};
}
