/*
 * Turns ad-load callbacks into shared activity state: every load sets a flag on the activity, and
 * the first banner load hands interstitial creation to the main handler.
 */
package com.alritia.uveandroidframework;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the banner (id 1) or the interstitial (id 2). A loaded ad makes ads available, and
 * the banner's first ad starts the first interstitial request (message 5).
 */
class AdEventListener extends AdListener
{
	private final UveAndroidFramework activity;
	private final int id;
	/**
	 * A guard for each listener, so banner reloads never post message 5 a second time.
	 */
	private boolean interstitialRequested = false;

	AdEventListener(UveAndroidFramework activity, int id)
	{
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onAdLoaded()
	{
		activity.adsAvailable = true;
		if (id == 1 && !interstitialRequested && activity.interstitial == null) {
			interstitialRequested = true;
			activity.handler.sendEmptyMessage(5);
		}
	}
}
