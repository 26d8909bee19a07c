package be.tallenex.gwt.async.client.step;

/**
 * To be invoked by tasks when they are done.
 */
public interface TaskCallback {
	/**
	 * SampleTask calls this only when its delay elapses, never after cancel.
	 */
	void done();
}
