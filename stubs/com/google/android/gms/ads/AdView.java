/*
 * Stand-in for Google Mobile Ads' banner view (the SDK is not served here). It shows no ad: a load
 * delivers onAdLoaded on the main looper, unless the view was destroyed. Lifecycle calls go to the
 * Android log under the tag AdView.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		Log.i("AdView", "setAdSize " + adSize);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads without checking that the size and unit id were set, unlike the SDK, which throws
	 * IllegalStateException then.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!destroyed && listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public void pause() {
		Log.i("AdView", "pause");
	}

	public void resume() {
		Log.i("AdView", "resume");
	}

	public void destroy() {
		destroyed = true;
		Log.i("AdView", "destroy");
	}

}
