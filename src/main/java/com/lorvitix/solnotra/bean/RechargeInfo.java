/*
 * One recharge option: the amount paid plus a bonus extra. getTotal sums the two, and getDesc
 * shows an amount-plus-bonus label when extra is positive, or just the amount otherwise.
 */
package com.lorvitix.solnotra.bean;

import com.lorvitix.solnotra.util.StringUtil;

public class RechargeInfo {

	private double amount;
	private double extra;
	
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getExtra() {
		return extra;
	}

	public void setExtra(double extra) {
		this.extra = extra;
	}

	public double getTotal() {
		return amount+extra;
	}

	public String getDesc() {
		return extra>0?"充"+StringUtil.double2decimal(amount)
				+"送"+StringUtil.double2decimal(extra):StringUtil.double2decimal(amount);
	}
	
}
