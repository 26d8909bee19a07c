/*
 * Simulates an asynchronous task: run logs the given args, then schedules a GWT timer that after
 * delay milliseconds marks the task finished and calls the optional callback.
 */
package be.tallenex.gwt.async.client.step;

import com.google.gwt.user.client.Timer;

import java.util.logging.Logger;

/**
 * A test task that implements an async call.
 */
public class SampleTask {
	private Logger logger = Logger.getLogger(SampleTask.class.getName());

	private final String name;
	private int delay;
	private Timer t;
	private boolean finished;
	
	public SampleTask(String name, int delay) {
		this.name = name;
		this.delay = delay;
	}
	
	public void run(Args args) {
		run(args, null);
	}
	
	public void run(Args args, final TaskCallback cb) {
		logger.info("task " + name + " >>>");
		if (args != null) {
			for (String key : args.getArgs().keySet()) {
				logger.info("task " + name + ": " + key + "=" + args.get(key));
			}
		}
		// Each run replaces t, so cancel stops only the latest timer, and calling cancel before
		// any run has no timer to stop.
		t = new Timer() {
			@Override
			public void run() {
				logger.info("task " + name + " <<<");
				logger.info("task " + name + " cb=" + cb);
				finished = true;
				// Null when started through run(Args).
				if (cb != null) {
					cb.done();
				}
			}
		};
		t.schedule(delay);
	}
	
	public void cancel() {
		t.cancel();
	}
	
	public boolean isFinished() {
		return finished;
	}
}
