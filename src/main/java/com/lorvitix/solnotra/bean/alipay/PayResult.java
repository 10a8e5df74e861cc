/*
 * Keeps only the status entry of the payment result map.
 */
package com.lorvitix.solnotra.bean.alipay;

import java.util.Map;

/**
 * 支付宝支付结果，由PayTask.payV2返回的结果表构造；resultStatus为"9000"表示支付成功
 */
public class PayResult {

	private String resultStatus;

	public PayResult(Map<String, String> rawResult) {
		// A missing key leaves resultStatus null.
		resultStatus = rawResult.get("resultStatus");
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
