package be.tallenex.gwt.async.client.step;

import be.tallenex.gwt.async.client.chain.AsyncChain;
import be.tallenex.gwt.async.client.chain.ChainFailedHandler;
import be.tallenex.gwt.async.client.chain.ChainPointer;
import be.tallenex.gwt.async.client.chain.ChainSuccessHandler;
import be.tallenex.gwt.async.client.chain.DefaultLinkEval;
import be.tallenex.gwt.async.client.chain.Link;
import be.tallenex.gwt.async.client.chain.LinkEval;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.List;

public class AsyncGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "be.tallenex.gwt.async.Async";
	}

	private Step addOne(String name) {
		return new Step(name) {
			@Override
			public void run(Args args, StepCallback cb) {
				args.set("n", (Integer) args.get("n") + 1);
				cb.next(args);
			}
		};
	}

	public void testRunHandsArgsFromStepToStep() {
		delayTestFinish(5000);
		Async.run(Args.builder().arg("n", 1).build(), Steps.build(new Step[] {addOne("a"), addOne("b")}), new Callback() {
			@Override
			public void done(Args args) {
				assertEquals(3, args.get("n"));
				finishTest();
			}
		});
	}

	public void testRunReportsTheFailingStep() {
		delayTestFinish(5000);
		final Step failing = new Step("failing") {
			@Override
			public void run(Args args, StepCallback cb) {
				cb.failure(new IllegalStateException("broken"));
			}
		};
		Async.run(Args.builder().arg("n", 1).build(), Steps.build(new Step[] {addOne("a"), failing, addOne("c")}), new Callback() {
			@Override
			public void done(Args args) {
				fail("a failing step must not reach done");
			}

			@Override
			public void failure(Step step, Throwable th) {
				assertSame(failing, step);
				assertEquals("broken", th.getMessage());
				finishTest();
			}
		});
	}

	public void testRunTimesOutAStepThatNeverCallsBack() {
		delayTestFinish(5000);
		final boolean[] timedOut = new boolean[1];
		Step silent = new Step("silent", 100) {
			@Override
			public void run(Args args, StepCallback cb) {
			}

			@Override
			public void onTimeout(int timeout) {
				timedOut[0] = timeout == 100;
			}
		};
		Async.run(Steps.build(new Step[] {silent}), new Callback() {
			@Override
			public void failure(Step step, Throwable th) {
				assertTrue(th instanceof TimeoutException);
				assertTrue(timedOut[0]);
				finishTest();
			}
		});
	}

	public void testAStepThatCallsBackAfterItsTimeOutGoesNoFurther() {
		delayTestFinish(5000);
		final List<String> calls = new ArrayList<String>();
		Step late = new Step("late", 100) {
			@Override
			public void run(final Args args, final StepCallback cb) {
				new Timer() {
					@Override
					public void run() {
						cb.next(args);
					}
				}.schedule(300);
			}
		};
		Async.run(Args.builder().arg("n", 1).build(), Steps.build(new Step[] {late, addOne("after")}), new Callback() {
			@Override
			public void done(Args args) {
				calls.add("done");
			}

			@Override
			public void failure(Step step, Throwable th) {
				calls.add("failure " + step.getName());
			}
		});
		new Timer() {
			@Override
			public void run() {
				assertEquals("[failure late]", calls.toString());
				finishTest();
			}
		}.schedule(600);
	}

	public void testChainReachesSuccessWithTheLastArgs() {
		delayTestFinish(5000);
		AsyncChain.chain("chain").link(new Link() {
			@Override
			public void run(Args args, ChainPointer chain) {
				new LinkEval<String>(args, chain) {
					@Override
					public Args success(Args args, String result) {
						args.set("result", result);
						return args;
					}
				}.onSuccess("answer");
			}
		}).success(new ChainSuccessHandler() {
			@Override
			public void onSuccess(Args result) {
				assertEquals("answer", result.get("result"));
				finishTest();
			}
		}).execute(new Args());
	}

	public void testChainReachesFailureWithTheStepAndTheCause() {
		delayTestFinish(5000);
		final Throwable cause = new IllegalArgumentException("no");
		AsyncChain.chain("chain").link(new Link() {
			@Override
			public void run(Args args, ChainPointer chain) {
				new DefaultLinkEval(args, chain).onFailure(cause);
			}
		}).failure(new ChainFailedHandler() {
			@Override
			public void onFailure(Step step, Throwable th) {
				assertEquals("step0", step.getName());
				assertSame(cause, th);
				finishTest();
			}
		}).execute();
	}
}
