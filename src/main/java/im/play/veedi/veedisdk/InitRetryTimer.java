/*
 * One-shot delayed retry of SDK start-up. It keeps the context and ids, ignores ticks, and on
 * finishing builds a new VeediManager, which redoes initialisation only while
 * VeediManager.initialized is still false.
 */
package im.play.veedi.veedisdk;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

class InitRetryTimer extends CountDownTimer {

	final VeediManager manager;
	final int gameId;
	final int developerId;
	final Context context;

	InitRetryTimer(VeediManager manager, long millisInFuture, long countDownInterval, Context c, int gameId, int developerId) {
		super(millisInFuture, countDownInterval);
		this.manager = manager;
		this.context = c;
		this.gameId = gameId;
		this.developerId = developerId;
	}

	@Override
	public void onFinish() {
		Log.i(VeediManager.TAG, "Trying to reload clipora settings");
		new VeediManager(this.context, gameId, developerId);
		
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
