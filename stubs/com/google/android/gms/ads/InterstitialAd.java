/*
 * Stand-in for Google Mobile Ads' full-screen ad (the SDK is not served here). A load delivers
 * onAdLoaded on the main looper and marks the ad loaded; show on a loaded ad delivers onAdClosed
 * at once and leaves it not loaded. Nothing is shown on screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads even with no unit id set, unlike the SDK, which throws IllegalStateException then.
	 */
	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "loadAd " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("InterstitialAd", "show " + adUnitId);
		if (listener != null)
			listener.onAdClosed();
	}
}
