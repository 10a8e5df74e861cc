/*
 * Models one bike rental order through pickup, return and payment. It holds lock data, ride times,
 * pickup and return places, fees, and the bike's live position and battery. Numeric fields start
 * at the sentinels doubleNull and intNull, which mean no value received. The display getters turn
 * a sentinel into an empty string, and updateOrder merges a partial order into this one, copying
 * only values that are set. The object travels between components as a Parcelable, and its write
 * and read sequences must match.
 */
package com.lorvitix.solnotra.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.util.DistanceUtil;
import com.lorvitix.solnotra.util.StringUtil;

public class Order implements Parcelable {

	/**
	 * Sentinel for an unset double field. It is compared with ==, which works because unset fields
	 * hold this exact constant.
	 */
	public static final double doubleNull=-999999d;
	/**
	 * Integer counterpart of doubleNull. It also serves as the initial bid, even though bid is a
	 * long.
	 */
	public static final int intNull=-999999;
	
	private String order_no;
	private long bid=intNull;//自行车id
	private int locker=intNull;
	private int softlock=intNull;
	private String lockpwd;//智能锁的开锁密码
	private String phone;
	
	private String time_from;
	private String time_to;
	private double get_mile=doubleNull;//拾取里程
	private double rtn_mile=doubleNull;//返还里程
	private String times;//用车时长(xxx分钟)
	private double timefee=doubleNull;//时长费(元)
	
	private String get_from;
	private double get_lng=doubleNull;
	private double get_lat=doubleNull;
	private String rtn_to;
	private double rtn_lng=doubleNull;
	private double rtn_lat=doubleNull;
	private double miles=doubleNull;//距离(公里)
	private double milefee=doubleNull;//里程费(元)
	
	private double total=doubleNull;//总花费
	private double available=doubleNull;//已支付现金或余额
	private double save=doubleNull;//优惠
	private double pay=doubleNull;//待支付
	private int step=intNull;
	private int status=intNull;
	
	private double co2=doubleNull;// 计算出来的碳减量
	private String unit;// 单位
	
	/**
	 * Live bike position. initBikeLocation seeds it from the pickup coordinates, and updateOrder
	 * overwrites it when a set value arrives.
	 */
	private double lat=doubleNull;// 自行车当前的位置纬度
	private double lng=doubleNull;// 自行车当前的位置经度
	private int availbook=intNull;
	
	/**智锁电量**/
	private double power=doubleNull;
	/**续航里程**/
	private double endurance=doubleNull;
	
	/**
	 * Values of step. isPendGet, isPendPay and isFinished test step against these constants.
	 */
	public static final int PEND_GET=100;
	public static final int PEND_RTN=500;
	public static final int PEND_PAY=700;
	public static final int FINISHED=900;
	
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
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
	public int getSoftlock() {
		return softlock;
	}
	public void setSoftlock(int softlock) {
		this.softlock = softlock;
	}
	public String getLockpwd() {
		return lockpwd;
	}
	public void setLockpwd(String lockpwd) {
		this.lockpwd = lockpwd;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * time_from and times return an empty string instead of null, so updateOrder's isEmpty checks
	 * and the formatting in getRideTime never see null; time_to has no such guard.
	 */
	public String getTime_from() {
		return time_from==null?"":time_from;
	}
	public void setTime_from(String time_from) {
		this.time_from = time_from;
	}
	public String getTime_to() {
		return time_to;
	}
	public void setTime_to(String time_to) {
		this.time_to = time_to;
	}
	public String getTimes() {
		return times==null?"":times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getGet_from() {
		return get_from;
	}
	public void setGet_from(String get_from) {
		this.get_from = get_from;
	}
	public String getRtn_to() {
		return rtn_to;
	}
	public void setRtn_to(String rtn_to) {
		this.rtn_to = rtn_to;
	}
	public double getMiles() {
		return miles;
	}
	public void setMiles(double miles) {
		this.miles = miles;
	}
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	public double getAvailable() {
		return available;
	}
	public void setAvailable(double available) {
		this.available = available;
	}
	public double getSave() {
		return save;
	}
	public void setSave(double save) {
		this.save = save;
	}
	public double getPay() {
		return pay;
	}
	public void setPay(double pay) {
		this.pay = pay;
	}
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getGet_mile() {
		return get_mile;
	}

	public void setGet_mile(double get_mile) {
		this.get_mile = get_mile;
	}

	public double getRtn_mile() {
		return rtn_mile;
	}

	public void setRtn_mile(double rtn_mile) {
		this.rtn_mile = rtn_mile;
	}

	public double getTimefee() {
		return timefee;
	}

	public void setTimefee(double timefee) {
		this.timefee = timefee;
	}

	public double getGet_lng() {
		return get_lng;
	}

	public void setGet_lng(double get_lng) {
		this.get_lng = get_lng;
	}

	public double getGet_lat() {
		return get_lat;
	}

	public void setGet_lat(double get_lat) {
		this.get_lat = get_lat;
	}

	public double getRtn_lng() {
		return rtn_lng;
	}

	public void setRtn_lng(double rtn_lng) {
		this.rtn_lng = rtn_lng;
	}

	public double getRtn_lat() {
		return rtn_lat;
	}

	public void setRtn_lat(double rtn_lat) {
		this.rtn_lat = rtn_lat;
	}

	public double getMilefee() {
		return milefee;
	}

	public void setMilefee(double milefee) {
		this.milefee = milefee;
	}
	
	public double getCo2() {
		return co2;
	}
	
	public void setCo2(double co2) {
		this.co2 = co2;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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
	
	public int getAvailbook() {
		return availbook;
	}

	public void setAvailbook(int availbook) {
		this.availbook = availbook;
	}

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		this.power = power;
	}

	public double getEndurance() {
		return endurance;
	}

	public void setEndurance(double endurance) {
		this.endurance = endurance;
	}

	/**
	 * Pending payment needs both the PEND_PAY step and a positive amount due. An unset pay, which
	 * is the negative sentinel, or a pay of 0 counts as not pending.
	 */
	public boolean isPendPay(){
		return step==PEND_PAY&&pay>0;
	}
	
	public boolean isFinished(){
		return step==FINISHED;
	}
	
	public boolean isPendGet(){
		return step==PEND_GET;
	}
	
	/**
	 * An unset pay gives an empty string; otherwise a yuan sign precedes the formatted amount.
	 * getTotalStr2 does the same for total, and getTotalStr omits the sign.
	 */
	public String getPayStr(){
		return pay==doubleNull?"":"¥"+StringUtil.double2decimal(pay);
	}
	
	public String getTotalStr(){
		return total==doubleNull?"":StringUtil.double2decimal(total);
	}
	
	public String getTotalStr2(){
		return total==doubleNull?"":"¥"+StringUtil.double2decimal(total);
	}
	
	/**
	 * Empty when either pickup coordinate is unset. Otherwise it returns DistanceUtil's distance
	 * divided by 1000, so 2500 becomes 2.5 before formatting. The utility takes longitude before
	 * latitude for both points.
	 */
	public String getTravelDistance(double latitude, double longitude) {
		if(get_lng==doubleNull||get_lat==doubleNull){
			return "";
		}
		double distance=DistanceUtil.getDistanceDouble(longitude,
				latitude, get_lng, get_lat);
		return StringUtil.double2decimal(distance / 1000);
	}
	
	/**
	 * Same calculation as getTravelDistance without formatting, returning 0 instead of an empty
	 * string when the pickup point is unset. This overloads the plain getMiles getter, which
	 * returns the stored miles field instead.
	 */
	public double getMiles(double latitude, double longitude) {
		if(get_lng==doubleNull||get_lat==doubleNull){
			return 0;
		}else{
			double distance=DistanceUtil.getDistanceDouble(longitude,
					latitude, get_lng, get_lat);
			return distance / 1000;
		}
		
	}

	public String getMilesStr(){
		return StringUtil.double2decimal(miles);
	}
	
	/**
	 * Inserts times into the ride_s_minute resource format. An unset times becomes an empty string
	 * through getTimes, so the format never receives null.
	 */
	public String getRideTime(Context context){
		return String.format(context
				.getString(R.string.ride_s_minute), getTimes());
	}
	
	public String getCo2Str(){
		return co2==doubleNull?"":StringUtil.double2decimal(co2);
	}
	
	/**
	 * Returns the unpay resource text only while isPendPay holds, and an empty string otherwise.
	 */
	public String getPayStatus(Context context){
		return isPendPay()?context.getString(R.string.unpay):"";
	}
	
	/**
	 * An unset mile fee is shown as "0" through the same format, rather than left blank as
	 * getPayStr and getTotalStr do.
	 */
	public String getOrderMileFeeStr(Context context) {
		String orderMileFeeFormat = context.getString(R.string.mile_fee_yuan);
		String str = "";
		if(milefee!=doubleNull){
			str=String.format(orderMileFeeFormat, StringUtil.double2decimal(milefee));
		}else{
			str=String.format(orderMileFeeFormat, "0");
		}
		return str;
	}

	/**
	 * Uses the same fallback to "0" as getOrderMileFeeStr, with the time fee format.
	 */
	public String getOrderTimeFeeStr(Context context) {
		String orderTimeFeeFormat = context.getString(R.string.time_fee_yuan);
		String str = "";
		if(timefee!=doubleNull){
			str=String.format(orderTimeFeeFormat, StringUtil.double2decimal(timefee));
		}else{
			str=String.format(orderTimeFeeFormat, "0");
		}
		return str;
	}
	
	/**
	 * Copies the pickup coordinates into the live position. If pickup is unset, the live fields
	 * become doubleNull too.
	 */
	public void initBikeLocation(){
		lat=get_lat;
		lng=get_lng;
	}
	
	/**
	 * Formats power with a percent sign, or returns an empty string when it is unset.
	 * getElectricityStr gives the same number without the sign.
	 */
	public String getElectricityPercent(){
		return power!=doubleNull?StringUtil.double2decimal(power)+"%":"";
	}
	
	public String getElectricityStr(){
		return power!=doubleNull?StringUtil.double2decimal(power):"";
	}
	
	public String getEnduranceStr(){
		return endurance!=doubleNull?StringUtil.double2decimal(endurance):"";
	}
	
	/**
	 * Merges another order into this one field by field. A string is copied only when it is
	 * non-empty, and a number only when it differs from its sentinel, so a partial update never
	 * resets a known value to unset. A null argument does nothing. order_no, bid, locker,
	 * softlock, lockpwd and phone are never copied, so they keep the values first set.
	 */
	public void updateOrder(Order order){
		if(order!=null){
			if(!TextUtils.isEmpty(order.getTime_from())){
				time_from=order.getTime_from();
			}
			if(!TextUtils.isEmpty(order.getTime_to())){
				time_to=order.getTime_to();
			}
			// For example, an incoming get_mile of 0 replaces the stored value, while -999999
			// leaves it unchanged. A real value equal to the sentinel therefore cannot be applied
			// through this method.
			if(order.getGet_mile()!=doubleNull){
				get_mile=order.getGet_mile();
			}
			if(order.getRtn_mile()!=doubleNull){
				rtn_mile=order.getRtn_mile();
			}
			if(!TextUtils.isEmpty(order.getTimes())){
				times=order.getTimes();
			}
			if(order.getTimefee()!=doubleNull){
				timefee=order.getTimefee();
			}
			if(!TextUtils.isEmpty(order.getGet_from())){
				get_from=order.getGet_from();
			}
			if(order.getGet_lng()!=doubleNull){
				get_lng=order.getGet_lng();
			}
			if(order.getGet_lat()!=doubleNull){
				get_lat=order.getGet_lat();
			}
			if(!TextUtils.isEmpty(order.getRtn_to())){
				rtn_to=order.getRtn_to();
			}
			if(order.getRtn_lng()!=doubleNull){
				rtn_lng=order.getRtn_lng();
			}
			if(order.getRtn_lat()!=doubleNull){
				rtn_lat=order.getRtn_lat();
			}
			if(order.getMiles()!=doubleNull){
				miles=order.getMiles();
			}
			if(order.getMilefee()!=doubleNull){
				milefee=order.getMilefee();
			}
			if(order.getTotal()!=doubleNull){
				total=order.getTotal();
			}
			if(order.getAvailable()!=doubleNull){
				available=order.getAvailable();
			}
			if(order.getSave()!=doubleNull){
				save=order.getSave();
			}
			if(order.getPay()!=doubleNull){
				pay=order.getPay();
			}
			// step and status compare against intNull. An update carrying step 700 (PEND_PAY)
			// moves this order to pending payment, while an unset step keeps the current stage.
			if(order.getStep()!=intNull){
				step=order.getStep();
			}
			if(order.getStatus()!=intNull){
				status=order.getStatus();
			}
			if(order.getCo2()!=doubleNull){
				co2=order.getCo2();
			}
			if(!TextUtils.isEmpty(order.getUnit())){
				unit=order.getUnit();
			}
			if(order.getLat()!=doubleNull){
				lat=order.getLat();
			}
			if(order.getLng()!=doubleNull){
				lng=order.getLng();
			}
			if(order.getAvailbook()!=intNull){
				availbook=order.getAvailbook();
			}
			if(order.getPower()!=doubleNull){
				power=order.getPower();
			}
			if(order.getEndurance()!=doubleNull){
				endurance=order.getEndurance();
			}
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in a fixed sequence that the Parcel constructor mirrors. lng is written before
	 * lat here, unlike their declaration order, and the constructor reads them in that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.order_no);
		dest.writeLong(this.bid);
		dest.writeInt(this.locker);
		dest.writeInt(this.softlock);
		dest.writeString(this.lockpwd);
		dest.writeString(this.phone);
		dest.writeString(this.time_from);
		dest.writeString(this.time_to);
		dest.writeDouble(this.get_mile);
		dest.writeDouble(this.rtn_mile);
		dest.writeString(this.times);
		dest.writeDouble(this.timefee);
		dest.writeString(this.get_from);
		dest.writeDouble(this.get_lng);
		dest.writeDouble(this.get_lat);
		dest.writeString(this.rtn_to);
		dest.writeDouble(this.rtn_lng);
		dest.writeDouble(this.rtn_lat);
		dest.writeDouble(this.miles);
		dest.writeDouble(this.milefee);
		dest.writeDouble(this.total);
		dest.writeDouble(this.available);
		dest.writeDouble(this.save);
		dest.writeDouble(this.pay);
		dest.writeInt(this.step);
		dest.writeInt(this.status);
		dest.writeDouble(this.co2);
		dest.writeString(this.unit);
		dest.writeDouble(this.lng);
		dest.writeDouble(this.lat);
		dest.writeInt(this.availbook);
		dest.writeDouble(this.power);
		dest.writeDouble(this.endurance);
	}

	public Order() {
	}

	/**
	 * Reads back in writeToParcel's exact sequence. A field added or moved in one method must be
	 * matched in the other, or every later value shifts.
	 */
	protected Order(Parcel in) {
		this.order_no = in.readString();
		this.bid = in.readLong();
		this.locker = in.readInt();
		this.softlock = in.readInt();
		this.lockpwd = in.readString();
		this.phone = in.readString();
		this.time_from = in.readString();
		this.time_to = in.readString();
		this.get_mile = in.readDouble();
		this.rtn_mile = in.readDouble();
		this.times = in.readString();
		this.timefee = in.readDouble();
		this.get_from = in.readString();
		this.get_lng = in.readDouble();
		this.get_lat = in.readDouble();
		this.rtn_to = in.readString();
		this.rtn_lng = in.readDouble();
		this.rtn_lat = in.readDouble();
		this.miles = in.readDouble();
		this.milefee = in.readDouble();
		this.total = in.readDouble();
		this.available = in.readDouble();
		this.save = in.readDouble();
		this.pay = in.readDouble();
		this.step = in.readInt();
		this.status = in.readInt();
		this.co2 = in.readDouble();
		this.unit = in.readString();
		this.lng = in.readDouble();
		this.lat = in.readDouble();
		this.availbook = in.readInt();
		this.power = in.readDouble();
		this.endurance = in.readDouble();
	}

	/**
	 * Lets Android rebuild Order instances, and arrays of them, from a Parcel through the
	 * protected constructor.
	 */
	public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel source) {
			return new Order(source);
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};
}
