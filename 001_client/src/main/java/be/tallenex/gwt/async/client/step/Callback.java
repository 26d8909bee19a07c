package be.tallenex.gwt.async.client.step;

import be.tallenex.gwt.common.client.log.Logger;

/**
 * Container for the funtions to be called after completion.
 */
public class Callback {
	private static Logger logger = Logger.getLogger(Callback.class.getName());
	
	/**
	 * Invoked when the chain execution finished successfully.
	 *
	 * @param args - the arguments available at completion time.
	 */
	public void done(Args args) {
		logger.info("Running async steps finished!");
	}
	
	/**
	 * Invoked when the chain execution failed for some reason.
	 *
	 * @param step - the step in which the chain failed.
	 * @param th - the reason for failure.
	 */
	public void failure(Step step, Throwable th) {
		logger.error("Running async steps failed!", th);
	}
}
