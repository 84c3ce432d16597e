/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served here): the callbacks the ad
 * views deliver. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
