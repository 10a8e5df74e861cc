/*
 * Describes one entry of the user's payment history and turns its raw item, status, amount and
 * time into display text.
 */
package com.lorvitix.solnotra.bean;

import com.lorvitix.solnotra.util.StringUtil;
import com.lorvitix.solnotra.util.TimeUtil;

import java.util.Calendar;

public class Bill {

	private int item;// 2-余额充值 3-押金
	private String time;
	private double amount;
	private int status;// 押金: 0-已充值 1-已退
	
	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getAmount() {
		return amount;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Only a refunded deposit (item 3, status 1) gets a leading minus sign before the formatted
	 * amount.
	 */
	public String getAmountStr(){
		if(item==3&&status==1){
			return "-"+StringUtil.double2decimal(amount);
		}else{
			return StringUtil.double2decimal(amount);
		}
	}
	
	/**
	 * A null time or one shorter than 19 characters gives an empty string. A time on the same
	 * calendar day shows a today label plus characters 11-15; any other day shows characters 5-15.
	 */
	public String getTime(Calendar currentTime) {
		if(time==null||time.length()<19){
			return "";
		}
		Calendar cal=TimeUtil.calendarFrom(time);
		if(cal.get(Calendar.YEAR)==currentTime.get(Calendar.YEAR)
				&&cal.get(Calendar.MONTH)==currentTime.get(Calendar.MONTH)
				&&cal.get(Calendar.DAY_OF_MONTH)==currentTime.get(Calendar.DAY_OF_MONTH)){
			return "今天 "+time.substring(11,16);
		}else{
			return time.substring(5, 16);
		}
	}

	/**
	 * Item 2 maps to one label, and item 3 picks its label by status. Any other item, or item 3
	 * with a status other than 0 or 1, yields an empty string.
	 */
	public String getBillType(){
		if(item==2){
			return "余额充值";
		}else if(item==3){
			if(status==0){
				return "押金充值";
			}else if(status==1){
				return "押金已退";
			}
		}
		return "";
	}
}
