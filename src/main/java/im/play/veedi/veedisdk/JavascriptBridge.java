package im.play.veedi.veedisdk;

/**
 * Holds the activity. PlayerActivity exposes an instance to page script as veedijsinterface.
 */
final class JavascriptBridge {

	final PlayerActivity activity;

	JavascriptBridge(PlayerActivity pActivity) {
		activity = pActivity;
	}
	
}
