/*
 * Stand-in for the store's billing helper: the receipt of an owned item.
 */
package com.a.a.a.a;

public class l {
	private final String purchaseData;
	private final String signature;

	public l(String purchaseData, String signature) {
		this.purchaseData = purchaseData;
		this.signature = signature;
	}

	/* The purchase data */
	public String b() {
		return purchaseData;
	}

	/* Its signature */
	public String c() {
		return signature;
	}
}
