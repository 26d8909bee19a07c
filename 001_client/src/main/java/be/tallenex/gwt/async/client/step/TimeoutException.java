package be.tallenex.gwt.async.client.step;

/**
 * Reported when a step did not call back within its timeout.
 */
public class TimeoutException extends Exception {

	public TimeoutException(String message) {
		super(message);
	}
}
