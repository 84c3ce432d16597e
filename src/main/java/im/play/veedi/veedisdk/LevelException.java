package im.play.veedi.veedisdk;

/**
 * Thrown when a game level is outside the levels received from the server.
 */
public class LevelException extends Exception {

	/**
	 * A checked exception that carries only a message, so callers must catch or declare it.
	 */
	public LevelException(String message) {
		super(message);
	}
}
