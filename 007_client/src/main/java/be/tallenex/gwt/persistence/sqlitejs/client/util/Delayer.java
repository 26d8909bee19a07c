package be.tallenex.gwt.persistence.sqlitejs.client.util;

import com.google.gwt.user.client.Timer;

/**
 * Runs onExecute() once the delay has passed with no new trigger().
 */
public abstract class Delayer {

	private final int delay;

	private final Timer timer = new Timer() {
		@Override
		public void run() {
			onExecute();
		}
	};

	public Delayer(int delay) {
		this.delay = delay;
	}

	/**
	 * Starts the delay, or starts it again when it is running.
	 */
	public void trigger() {
		timer.schedule(delay);
	}

	protected abstract void onExecute();
}
