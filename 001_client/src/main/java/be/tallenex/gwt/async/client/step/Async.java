package be.tallenex.gwt.async.client.step;

import com.google.gwt.user.client.Timer;

import java.util.logging.Logger;

/**
 * Utility class that allows to run a collection of async steps in sequencial order.
 *
 * Arguments are passed to each step and a step can set additional arguments for the next step(s) to be run.
 *
 * If any of the steps fail the final callback is notified with information about the failing step.
 */
public class Async {
	private Logger logger = Logger.getLogger(Async.class.getName());

	/**
	 * Runs with null args and a callback that only logs.
	 */
	static public void run(Steps steps) {
		run(null, steps, new Callback());
	}

	static public void run(Steps steps, Callback cb) {
		run(null, steps, cb);
	}

	static public void run(Args args, Steps steps) {
		run(args, steps, new Callback());
	}

	static public void run(Args args, Steps steps, Callback cb) {
		Async async = new Async();
		async.runSteps(args, steps, cb);
	}

	private void runSteps(Args args, Steps steps, Callback cb) {
		logger.info(steps.getSteps().size() + " steps detected in chain " + steps.getName());
		runStep(args, steps, 0, cb);		
	}

	/**
	 * Runs the step at pointer, or reports done once pointer passes the last step. An empty chain
	 * calls done at once with the given args.
	 */
	private void runStep(Args args, final Steps steps, int pointer, final Callback cb) {
		logger.info(pointer + ". runStep >>>");
		if (pointer <= steps.getSteps().size() - 1) {
			// One-based index, used only in log and timeout messages.
			final int stepIndex = pointer + 1;
			final int nextStep = pointer + 1;
			final Step step = steps.getSteps().get(pointer);
			final int timeout = step.getTimeout();
			// Holder lets the step callback reach the timer, which is created after it.
			final Provider<Timer> timeoutTimer = new Provider<Timer>();
			
			final StepCallback scb = new StepCallback() {
				// a step completes once: a call back after its time-out or a second call is ignored
				private boolean completed;

				@Override
				public void next(Args args) {
					if (completed) {
						return;
					}
					completed = true;
					logger.info("next - cancelling timeoutTimer for step '" + step.getName() + "'");
					logger.info("next - timeoutTimer=" + timeoutTimer.get());
					timeoutTimer.get().cancel();
					logger.info("next - invoking nextStep to be executed");
					// The next step gets the args passed to next, not the previous ones. A step
					// that calls next synchronously runs the following step inside this call.
					runStep(args, steps, nextStep, cb);
				}
				
				@Override
				public void failure(Throwable th) {
					if (completed) {
						return;
					}
					completed = true;
					timeoutTimer.get().cancel();
					logger.info("failure - forwarding failure to async callback");
					cb.failure(step, th);
				}
			};
		
			timeoutTimer.set(new Timer() {
				@Override
				public void run() {
					logger.info("Step '" + step.getName() + "' (index " + stepIndex + ") of chain '" + steps.getName() + "' TIMED OUT!!");
					Throwable e = new TimeoutException("Step '" + step.getName() + "' (index " + stepIndex + ") of chain '" + steps.getName() + "' timed out after " + timeout + "ms! Either the step took too long to execute or you forgot to call the next() function of the Callback object.");
					// Runs the step's own fallback before the failure reaches the chain callback.
					step.onTimeout(timeout);
					scb.failure(e);
				}
				
				@Override
				public void cancel() {
					logger.info("TimeoutTimer for step '" + step.getName() + "' has been cancelled.");
					super.cancel();
				}
			});
			// schedule before running so a step that completes synchronously cancels its own timer
			if (timeout != Step.NO_TIMEOUT) {
				timeoutTimer.get().schedule(timeout);
			}
			step.run(args, scb);
		} else {
			cb.done(args);
		}
		logger.info(pointer + ". runStep <<<");
	}


}
