package be.tallenex.gwt.persistence.sqlitejs.client;

import be.tallenex.gwt.async.client.AsyncCallback;
import be.tallenex.gwt.async.client.AsyncConverter;
import be.tallenex.gwt.async.client.Cursor;
import be.tallenex.gwt.async.client.step.Args;
import be.tallenex.gwt.async.client.step.Async;
import be.tallenex.gwt.async.client.step.Callback;
import be.tallenex.gwt.async.client.step.Step;
import be.tallenex.gwt.async.client.step.StepCallback;
import be.tallenex.gwt.async.client.step.Steps;
import be.tallenex.gwt.persistence.client.GWTDatabase;
import be.tallenex.gwt.persistence.client.Query;
import be.tallenex.gwt.persistence.client.ResultSetRow;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SQLiteJSDatabaseGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "be.tallenex.gwt.persistence.sqlitejs.SQLiteJS";
	}

	private GWTDatabase open(String name) {
		GWTDatabase db = new SQLiteJSDatabase();
		db.initialize(name, "1");
		return db;
	}

	/** Runs the steps in order; the test ends when the last one is done. */
	private void run(Step... steps) {
		delayTestFinish(30000);
		Async.run(Steps.build(steps), new Callback() {
			@Override
			public void done(Args args) {
				finishTest();
			}

			@Override
			public void failure(Step step, Throwable th) {
				fail(step.getName() + ": " + th);
			}
		});
	}

	/** Hands the callback's answer to check, then goes on to the next step. */
	private abstract static class Check<R> extends AsyncCallback<R> {
		private final StepCallback cb;

		Check(StepCallback cb) {
			this.cb = cb;
		}

		abstract void check(R result);

		@Override
		public void onSuccess(R result) {
			check(result);
			cb.next();
		}

		@Override
		public void onFailure(Throwable caught) {
			cb.failure(caught);
		}
	}

	private static Query[] queries(String sql) {
		String[] sqls = sql.split(";");
		Query[] queries = new Query[sqls.length];
		for (int i = 0; i < sqls.length; i++) {
			queries[i] = new Query(sqls[i], null);
		}
		return queries;
	}

	public void testTheDatabaseTestsKindOfWork() {
		final GWTDatabase db = open("work");
		run(new Step("execute") {
			public void run(Args args, StepCallback cb) {
				db.execute(queries("DROP TABLE IF EXISTS hello;CREATE TABLE hello (a int, b char, c int, d int);"
						+ "INSERT INTO hello VALUES (0, 'hello', 12, 1);INSERT INTO hello VALUES (1, 'world', 34, 1);"
						+ "INSERT INTO hello VALUES (2, 'this', 87, 2);SELECT count(*) AS n FROM hello"), new Check<Query[]>(cb) {
					void check(Query[] result) {
						assertEquals(6, result.length);
						assertEquals(Integer.valueOf(3), result[5].getResultSet().get(0).getInt("n"));
					}
				});
			}
		}, new Step("executeSql") {
			public void run(Args args, StepCallback cb) {
				db.executeSql("SELECT * FROM hello", null, new Check<List<ResultSetRow>>(cb) {
					void check(List<ResultSetRow> rows) {
						assertEquals(3, rows.size());
						assertEquals(Integer.valueOf(34), rows.get(1).getInt("c"));
						assertEquals("world", rows.get(1).getString("b"));
					}
				});
			}
		}, new Step("executeSql with arguments") {
			public void run(Args args, StepCallback cb) {
				db.executeSql("SELECT * FROM hello WHERE a = ? AND b = ?", new Object[] {2, "this"}, new Check<List<ResultSetRow>>(cb) {
					void check(List<ResultSetRow> rows) {
						assertEquals(1, rows.size());
						assertEquals(Double.valueOf(87), rows.get(0).getDouble("c"));
					}
				});
			}
		}, new Step("getCursor with a converter") {
			public void run(Args args, StepCallback cb) {
				db.getCursor("SELECT b FROM hello WHERE d = ?", new Object[] {1}, new Check<Cursor<String>>(cb) {
					void check(Cursor<String> cursor) {
						List<String> names = new ArrayList<String>();
						while (cursor.hasNext() && cursor.hasNext()) {
							names.add(cursor.next());
						}
						assertEquals("[hello, world]", names.toString());
					}
				}, new AsyncConverter<ResultSetRow, String>() {
					public String convert(ResultSetRow row) {
						return row.getString("b");
					}
				});
			}
		}, new Step("executeUpdate") {
			public void run(Args args, StepCallback cb) {
				db.executeUpdate("UPDATE hello SET b = ? WHERE a = ?", new Object[] {"HI", 0}, new Check<String>(cb) {
					void check(String result) {
						assertEquals("success", result);
					}
				});
			}
		}, new Step("getCursor") {
			public void run(Args args, StepCallback cb) {
				db.getCursor("SELECT a, b FROM hello WHERE a = 0", null, new Check<Cursor<ResultSetRow>>(cb) {
					void check(Cursor<ResultSetRow> cursor) {
						assertTrue(cursor.hasNext());
						assertEquals("{\"a\":0,\"b\":\"HI\"}", cursor.next().toString());
						assertFalse(cursor.hasNext());
					}
				});
			}
		});
	}

	public void testAStatementWithAnErrorReachesOnFailure() {
		delayTestFinish(30000);
		open("errors").executeSql("SELECT * FROM missing", null, new AsyncCallback<List<ResultSetRow>>() {
			@Override
			public void onSuccess(List<ResultSetRow> result) {
				fail("a missing table must fail");
			}

			@Override
			public void onFailure(Throwable caught) {
				assertTrue(caught.getMessage(), caught.getMessage().contains("no such table"));
				open("errors").execute(queries("SELECT 1;SELECT * FROM missing"), new AsyncCallback<Query[]>() {
					@Override
					public void onSuccess(Query[] result) {
						fail("a batch with a failing query must fail");
					}

					@Override
					public void onFailure(Throwable caught) {
						assertTrue(caught.getMessage(), caught.getMessage().contains("no such table"));
						finishTest();
					}
				});
			}
		});
	}

	public void testNullValuesAndRemovedRows() {
		final GWTDatabase db = open("nulls");
		run(new Step("setup") {
			public void run(Args args, StepCallback cb) {
				db.execute(queries("DROP TABLE IF EXISTS item;CREATE TABLE item (id int, amount int, removedDate int);"
						+ "INSERT INTO item VALUES (2, 5, 1000);INSERT INTO item VALUES (3, 6, NULL)"), new Check<Query[]>(cb) {
					void check(Query[] result) {
					}
				});
			}
		}, new Step("insert nulls") {
			public void run(Args args, StepCallback cb) {
				db.executeUpdate("INSERT INTO item VALUES (?, ?, ?)", new Object[] {1, db.getNullInteger(), db.getNullDate().getTime()}, new Check<String>(cb) {
					void check(String result) {
					}
				});
			}
		}, new Step("select not removed") {
			public void run(Args args, StepCallback cb) {
				db.executeSql("SELECT * FROM item i WHERE i.id > 0" + db.genNotRemovedCondition("i") + " ORDER BY id", null, new Check<List<ResultSetRow>>(cb) {
					void check(List<ResultSetRow> rows) {
						assertEquals(2, rows.size());
						assertEquals(Integer.valueOf(1), rows.get(0).getInt("id"));
						assertNull(rows.get(0).getInt("amount"));
						assertNull(rows.get(0).getDate("removedDate"));
						assertEquals(Integer.valueOf(3), rows.get(1).getInt("id"));
					}
				});
			}
		}, new Step("insert a null, a Boolean and a Date") {
			public void run(Args args, StepCallback cb) {
				db.executeUpdate("INSERT INTO item VALUES (?, ?, ?)", new Object[] {null, true, new Date(5000)}, new Check<String>(cb) {
					void check(String result) {
					}
				});
			}
		}, new Step("select them") {
			public void run(Args args, StepCallback cb) {
				db.executeSql("SELECT * FROM item WHERE id IS NULL AND removedDate = ?", new Object[] {new Date(5000)}, new Check<List<ResultSetRow>>(cb) {
					void check(List<ResultSetRow> rows) {
						assertEquals(1, rows.size());
						assertEquals(Boolean.TRUE, rows.get(0).getBoolean("amount"));
						assertEquals(new Date(5000), rows.get(0).getDate("removedDate"));
					}
				});
			}
		});
	}

	public void testASavedDatabaseIsFoundAgain() {
		final GWTDatabase db = open("saved");
		run(new Step("write") {
			public void run(Args args, StepCallback cb) {
				db.execute(queries("DROP TABLE IF EXISTS visit;CREATE TABLE visit (who char);INSERT INTO visit VALUES ('me')"), new Check<Query[]>(cb) {
					void check(Query[] result) {
					}
				});
			}
		}, new Step("wait for the save") {
			public void run(Args args, final StepCallback cb) {
				new Timer() {
					@Override
					public void run() {
						cb.next();
					}
				}.schedule(1500);
			}
		}, new Step("read in a new database") {
			public void run(Args args, StepCallback cb) {
				open("saved").executeSql("SELECT who FROM visit", null, new Check<List<ResultSetRow>>(cb) {
					void check(List<ResultSetRow> rows) {
						assertEquals(1, rows.size());
						assertEquals("me", rows.get(0).getString("who"));
					}
				});
			}
		});
	}
}
