/*
 * Stand-in for the channel SDK's billing, which is not rebuilt here: it logs the order it got and
 * answers unpaid (201, payment failed), never 200.
 */
package com.bestv.sdk;

import android.util.Log;

import java.util.Map;

public class PaymentInterface {
	private static final PaymentInterface instance = new PaymentInterface();

	public static PaymentInterface getInstance() {
		return instance;
	}

	public void payForProduct(Map<String, String> params) {
		Log.i("BestvSdk", "order " + params.get("order_id") + ": " + params.get("product_id") + " "
				+ params.get("product_name") + " " + params.get("product_price") + " x"
				+ params.get("product_count"));
		BestvSdk.answer(201, "payment failed");
	}
}
