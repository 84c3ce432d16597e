/*
 * Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): the standard banner size.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize("320x50");

	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
