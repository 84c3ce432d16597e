/*
 * Stand-in for the store's billing helper library (not part of this code): Base64 text of the
 * public key bytes, as the helper takes its key.
 */
package com.a.a.a.a;

public final class a {
	private a() {
	}

	public static String a(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
