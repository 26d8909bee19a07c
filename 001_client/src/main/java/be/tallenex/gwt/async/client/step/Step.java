package be.tallenex.gwt.async.client.step;

/**
 * Base class for all steps with a few generic helpers. Steps can define a timeout, call onTimeout when this timeout occurs and have
 * a user friendly label.
 *
 * Timeout functionality is implemented by Async and not via TimeoutTimers!
 */
public abstract class Step {
	private String name;
	private int timeout;
	
	/**
	 * Async skips scheduling the timeout timer when a step has this value.
	 */
	public static int NO_TIMEOUT = -1;

	public Step() {
		this(null);
	}

	public Step(String name) {
		// Default timeout is 10000 ms.
		this(name, 10000);
	}

	public Step(String name, int timeout) {
		this.name = name;
		this.timeout = timeout;
	}

	/**
	 * Leaves the name null.
	 */
	public Step(int timeout) {
		this.timeout = timeout;
	}
	
	abstract public void run(Args args, StepCallback cb);

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Called by Async with the timeout in ms, before the chain callback receives the failure.
	 */
	public void onTimeout(int timeout) {
		// override this to implement timeout fallback logic or simply say NO_TIMEOUT as timeout parameter to disable timeouts.
	}
	
	public String getName() {
		return name;
	}
	
	
}
