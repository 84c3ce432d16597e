/*
 * Makes every non-null registered VeediView invisible; VeediVisibility.hideAll posts it to the
 * main thread.
 */
package im.play.veedi.veedisdk;

import android.view.View;

final class HideViewsRunnable implements Runnable {
	@Override
	public void run() {
		if((VeediVisibility.views != null) && (VeediVisibility.views.size() > 0)){
			for(VeediView v : VeediVisibility.views){
				if(v != null)
					v.setVisibility(View.INVISIBLE);
			}
		}
	}
}
