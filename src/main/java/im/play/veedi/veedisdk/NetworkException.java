package im.play.veedi.veedisdk;

/**
 * Thrown when the player is launched without a network connection.
 */
public class NetworkException extends Exception {

	/**
	 * A checked exception that carries only a message; launchPlayer throws it when no active
	 * network exists.
	 */
	public NetworkException(String message) {
		super(message);
	}
}
