/*
 * Turns interstitial ad callbacks into SDK state changes. A load result is recorded in lastStatus
 * and sent to analytics, and a network or no-fill failure schedules a retry. A closed ad triggers
 * a reload plus the follow-up for the slot named in VeediManager.adPosition.
 */
package im.play.veedi.veedisdk;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/* AdMob interstitial listener */
final class AdMobAdListener extends AdListener {
	String lastStatus = "";

	/* When an ad closes, reloads the ad, starts the preroll video if enabled, or notifies midroll or postroll completion */
	@Override
	public void onAdClosed() {
		// Reload right away so a loaded ad can be ready for the next showAd call.
		VeediManager.interstitialAd.loadAd(VeediManager.adRequest);
		if(VeediManager.adPosition.equals("preroll"))
		{
			if(VeediManager.settings.isPrerollEnabled()){
				PlayerActivity.videoReady = true;
				if(VeediManager.settings.isVideoAutoplay())
					VeediManager.playerActivity.schedulePreroll("preroll");
			}
		}
		else if(VeediManager.adPosition.equals("midroll"))
		{
			VeediManager.playerActivity.notifyMidrollCompleted();
		}
		else if(VeediManager.postRollListener != null && VeediManager.adPosition.equals("postroll"))
		{
			VeediManager.postRollListener.onComplete();
		}
	}

	@Override
	public void onAdLoaded() {
		VeediAnalytics.sendEvent(VeediManager.settings.getAnalyticsGameId(), VeediManager.settings.getAnalyticsDeveloperId(), "ADMOBadLoaded");
		lastStatus = "adLoaded";
	}

	/* On network error or no fill, tries to reload ad after 20 seconds */
	@Override
	public void onAdFailedToLoad(int errorCode) {
		String adErrorDec = "Failed to load add : " + VeediManager.describeAdError(errorCode);
		Log.w(VeediManager.TAG, "Admob load failed: " + adErrorDec);
		lastStatus = "ADMOBAdFailedToLoad";
		// Example: a no-fill failure gives the event name "ADMOBAdFailedToLoadNoFill"; an
		// unrecognised code adds nothing.
		lastStatus = lastStatus + VeediManager.getAdErrorCode(errorCode);
		VeediAnalytics.sendEvent(VeediManager.settings.getAnalyticsGameId(), VeediManager.settings.getAnalyticsDeveloperId(),lastStatus);
		if((errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) || (errorCode == AdRequest.ERROR_CODE_NO_FILL)){
			Log.i(VeediManager.TAG, "Will try to reload ad in 20 seconds");
			// Fires once after 20 s, and the 10 s ticks do nothing; its onFinish calls
			// loadInterstitial, which attaches a new listener of this type.
			AdLoadRetryTimer retryTimer = new AdLoadRetryTimer(this, 20000, 10000);
			retryTimer.start();
		}
	}
}
