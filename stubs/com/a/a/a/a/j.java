/*
 * Stand-in for the store's billing helper: a purchase, read from the purchase data's JSON.
 */
package com.a.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
	private final String sku;

	public j(String purchaseData, String signature) throws JSONException {
		this.sku = new JSONObject(purchaseData).getString("productId");
	}

	/* The item bought */
	public String b() {
		return sku;
	}
}
