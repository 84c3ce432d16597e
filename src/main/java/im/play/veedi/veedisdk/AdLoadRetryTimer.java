/*
 * Countdown whose only action is at the end: when it finishes, it logs an "AdmobAdLoadRetry"
 * analytics event and asks VeediManager to load a fresh interstitial. Ticks are ignored.
 */
package im.play.veedi.veedisdk;

import android.os.CountDownTimer;

class AdLoadRetryTimer extends CountDownTimer {
	final AdMobAdListener listener;


	AdLoadRetryTimer(AdMobAdListener listener, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.listener = listener;
		
	}

	@Override
	public void onFinish() {
		VeediAnalytics.sendEvent(VeediManager.settings.getAnalyticsGameId(), VeediManager.settings.getAnalyticsDeveloperId(), "AdmobAdLoadRetry");
		VeediManager.loadInterstitial();
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
