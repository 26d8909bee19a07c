package be.tallenex.gwt.async.client.step;

/**
 * Container for the funtions to be called after each step.
 *
 */
public abstract class StepCallback {
	public abstract void next(Args args);
	public abstract void failure(Throwable th);

	/**
	 * Passes null, so the next step and the final done see null instead of the current args.
	 */
	public void next() {
		next(null);
	}
}
