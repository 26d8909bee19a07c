package be.tallenex.gwt.async.client;

import static org.junit.Assert.assertEquals;

import be.tallenex.gwt.async.client.progress.DetailedProgressListener;
import be.tallenex.gwt.async.client.progress.PercentageProgressListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AsyncTaskListTest {

	private final List<String> calls = new ArrayList<String>();

	private AsyncTask task(final String name, final boolean moveOn) {
		return new AsyncTask() {
			@Override
			public void exec(AsyncTaskListPointer listener) {
				calls.add(name);
				if (moveOn) {
					listener.moveNext();
				}
			}
		};
	}

	@Test
	public void taskListRunsInOrderAndStopsWhereATaskDoesNotMoveOn() {
		new AsyncTaskListBuilder().task(task("1", true)).task(task("2", false)).task(task("3", true)).build().execute();
		assertEquals(Arrays.asList("1", "2"), calls);
	}

	@Test
	public void cascadedOperationsTellTheListenerOnceAfterTheLast() {
		CascadedAsyncOperations operations = new CascadedAsyncOperations(new AsyncOperationListener() {
			@Override
			public void isDone() {
				calls.add("done");
			}
		});
		for (final String name : new String[] {"a", "b"}) {
			operations.add(new AsyncOperation() {
				@Override
				public void exec(AsyncOperationListener listener) {
					calls.add(name);
					listener.isDone();
				}
			});
		}
		operations.execute();
		assertEquals(Arrays.asList("a", "b", "done"), calls);
	}

	private void navigate(List<String> items) {
		new CursorNavigator<String>(new ListCursor<String>(items)) {
			@Override
			public void onNext(String next) {
				calls.add(next);
			}

			@Override
			public void onEnd() {
				calls.add("end");
			}
		}.start();
		new AsyncListNavigator<String>(items) {
			@Override
			public void onNext(String next, AsyncNavigator<String> navigator) {
				calls.add("async " + next);
				navigator.moveNext();
			}

			@Override
			public void onEnd() {
				calls.add("async end");
			}
		}.start();
	}

	@Test
	public void navigatorsVisitEveryItemThenEnd() {
		navigate(Arrays.asList("x", "y"));
		assertEquals(Arrays.asList("x", "y", "end", "async x", "async y", "async end"), calls);
	}

	@Test
	public void navigatorsEndAtOnceOnAnEmptyList() {
		navigate(Collections.<String>emptyList());
		assertEquals(Arrays.asList("end", "async end"), calls);
	}

	@Test
	public void cursorNavigatorWalksALargeCursor() {
		final int[] count = new int[1];
		new CursorNavigator<Integer>(new ListCursor<Integer>(Collections.nCopies(1000000, 1))) {
			@Override
			public void onNext(Integer next) {
				count[0] += next;
			}

			@Override
			public void onEnd() {
				calls.add("end");
			}
		}.start();
		assertEquals(1000000, count[0]);
		assertEquals(Arrays.asList("end"), calls);
	}

	@Test
	public void progressListenersReportPercentAndUnits() {
		final List<Double> reported = new ArrayList<Double>();
		PercentageProgressListener percentage = new PercentageProgressListener(3) {
			@Override
			public void progressChanged(double newProgress) {
				reported.add(newProgress);
			}
		};
		percentage.increase();
		percentage.increase(2);
		DetailedProgressListener detailed = new DetailedProgressListener(3) {
			@Override
			public void progressChanged(double newProgress) {
				reported.add(newProgress);
			}
		};
		detailed.increase(2);
		assertEquals(Arrays.asList(33.0, 100.0, 2.0), reported);
	}
}
