package im.play.veedi.veedisdk;

import android.webkit.JavascriptInterface;

/**
 * Holds the activity. PlayerActivity exposes an instance to page script as veedijsinterface. The
 * page calls it on a script thread to say that the player or the video is ready, or that a
 * midroll is due.
 */
final class JavascriptBridge {

	final PlayerActivity activity;

	JavascriptBridge(PlayerActivity pActivity) {
		activity = pActivity;
	}

	@JavascriptInterface
	public void playerReady() {
		PlayerActivity.playerReady = true;
	}

	@JavascriptInterface
	public void videoReady() {
		PlayerActivity.videoReady = true;
	}

	@JavascriptInterface
	public void startMidroll() {
		VeediManager.adPosition = "midroll";
		PlayerActivity.midrollPending = true;
		activity.startPlayer();
	}
	
}
