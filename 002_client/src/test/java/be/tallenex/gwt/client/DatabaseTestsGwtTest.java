package be.tallenex.gwt.client;

import be.tallenex.gwt.async.client.AsyncCallback;
import be.tallenex.gwt.persistence.client.GWTDatabase;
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

	public void testTheChecksRunToTheirEnd() {
		delayTestFinish(60000);
		final GWTDatabase db = new SQLiteJSDatabase();
		db.initialize("DatabaseTestsGwtTest", "1");
		Logger.getLogger(DatabaseTests.class.getName()).addHandler(new Handler() {
			int done;

			@Override
			public void publish(LogRecord record) {
				if ("runTests done!!!".equals(record.getMessage()) && ++done == 3) {
					check(db);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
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
}
