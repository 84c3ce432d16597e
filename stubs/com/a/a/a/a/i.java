/*
 * Stand-in for the store's billing helper: the items owned. The stand-in store owns nothing.
 */
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class i {
	private final Map<String, l> receipts = new HashMap<String, l>();
	private final Map<String, j> purchases = new HashMap<String, j>();

	/* The receipt of an owned item, or null */
	public l a(String sku) {
		return receipts.get(sku);
	}

	/* The purchase of an owned item, or null */
	public j b(String sku) {
		return purchases.get(sku);
	}
}
