/*
 * Holds the single order string that the payment response returns.
 */
package com.lorvitix.solnotra.bean;

/**
 * 支付宝支付信息：交给PayTask的订单串
 */
public class AlipayInfo {

	private String orderinfo;

	public String getOrderInfo() {
		return orderinfo;
	}
}
