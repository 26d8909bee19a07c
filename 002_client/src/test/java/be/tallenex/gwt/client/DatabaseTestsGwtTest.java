package be.tallenex.gwt.client;

import be.tallenex.gwt.async.client.AsyncCallback;
import be.tallenex.gwt.persistence.client.GWTDatabase;
import be.tallenex.gwt.persistence.client.Query;
import be.tallenex.gwt.persistence.client.ResultSetRow;
import be.tallenex.gwt.persistence.sqlitejs.client.SQLiteJSDatabase;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.junit.client.GWTTestCase;

import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class DatabaseTestsGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "be.tallenex.gwt.DatabaseTests";
	}

	/** Runs then once the checks have logged their done message count times. */
	private static void whenDone(final int count, final Runnable then) {
		final Logger logger = Logger.getLogger(DatabaseTests.class.getName());
		logger.addHandler(new Handler() {
			int done;

			@Override
			public void publish(LogRecord record) {
				if ("runTests done!!!".equals(record.getMessage()) && ++done == count) {
					logger.removeHandler(this);
					then.run();
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void testTheChecksRunToTheirEnd() {
		delayTestFinish(60000);
		final GWTDatabase db = new SQLiteJSDatabase();
		db.initialize("DatabaseTestsGwtTest", "1");
		whenDone(3, new Runnable() {
			public void run() {
				check(db);
			}
		});
		DatabaseTests.runTests(db);
		DatabaseTests.runTests2(db);
		DatabaseTests.runTests3(db);
	}

	private void check(GWTDatabase db) {
		db.executeSql("SELECT v.date, c.name FROM visit v, company c", null, new AsyncCallback<List<ResultSetRow>>() {
			@Override
			public void onSuccess(List<ResultSetRow> rows) {
				assertEquals(1, rows.size());
				assertEquals("company 1", rows.get(0).getString("name"));
				String today = DateTimeFormat.getFormat("yyyy-MM-dd").format(new Date());
				assertTrue(rows.get(0).getString("date"), rows.get(0).getString("date").startsWith(today + " "));
				finishTest();
			}
		});
	}

	public void testTheNextCompanyAfterTenIsEleven() {
		delayTestFinish(60000);
		final GWTDatabase db = new SQLiteJSDatabase();
		db.initialize("TenCompanies", "1");
		Query[] queries = new Query[11];
		queries[0] = new Query("CREATE TABLE company (id TEXT NOT NULL PRIMARY KEY, name TEXT)", null);
		for (int id = 1; id <= 10; id++) {
			queries[id] = new Query("INSERT INTO company (id, name) VALUES (?,?)", new Object[] {id, "company " + id});
		}
		whenDone(1, new Runnable() {
			public void run() {
				db.executeSql("SELECT name FROM company WHERE id = '11'", null, new AsyncCallback<List<ResultSetRow>>() {
					@Override
					public void onSuccess(List<ResultSetRow> rows) {
						assertEquals(1, rows.size());
						assertEquals("company 11", rows.get(0).getString("name"));
						finishTest();
					}
				});
			}
		});
		db.execute(queries, new AsyncCallback<Query[]>() {
			@Override
			public void onSuccess(Query[] result) {
				DatabaseTests.runTests3(db);
			}
		});
	}
}
