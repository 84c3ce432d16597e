package im.play.veedi.veedisdk;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

/**
 * One-shot timer. Ticks are ignored, and onFinish re-runs init with the same ids.
 */
class InitRetryTimer extends CountDownTimer {

	final VeediManager outer;
	final int firstValue;
	final int secondValue;
	final Context context;

	InitRetryTimer(VeediManager outer, long millisInFuture, long countDownInterval, Context c, int val1, int val2) {
		super(millisInFuture, countDownInterval);
		this.outer = outer;
		this.context = c;
		// val1 is the game id and val2 the developer id, in the order the VeediManager constructor
		// takes them.
		this.firstValue = val1;
		this.secondValue = val2;
	}

	@Override
	public void onFinish() {
		Log.i(VeediManager.TAG, "Trying to reload clipora settings");
		new VeediManager(this.context, firstValue, secondValue);
		
	}

	@Override
	public void onTick(long mlsUntilFinishied) {

	}
}
