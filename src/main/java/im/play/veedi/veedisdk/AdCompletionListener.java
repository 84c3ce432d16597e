package im.play.veedi.veedisdk;

/*
 * 
 * Notified when an ad (specifically the postroll) has completed
 * */
 public interface AdCompletionListener{
	/**
	 * Called when the postroll ad closes, or at once when ads are disabled or none is ready.
	 */
	void onComplete();
}
