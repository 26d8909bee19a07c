/*
 * Tests WebkitDatabase in the browser through GWTTestCase. The first test builds a small table,
 * then updates and reads it back through execute, executeUpdate, executeSql and getCursor. The
 * second test points each of those calls at a missing table and checks that each one reaches
 * onFailure. Every call is issued at once without waiting, so the assertions depend on the
 * callbacks running in the order the calls were made. Only the last callback calls finishTest,
 * which ends the 30-second delayTestFinish window.
 */
package be.tallenex.gwt.persistence.sqlitenative.client;

import be.tallenex.gwt.async.client.AsyncCallback;
import be.tallenex.gwt.async.client.AsyncConverter;
import be.tallenex.gwt.async.client.Cursor;
import be.tallenex.gwt.persistence.client.Query;
import be.tallenex.gwt.persistence.client.ResultSetRow;

import com.google.gwt.junit.client.GWTTestCase;

import java.util.ArrayList;
import java.util.List;

public class WebkitDatabaseGwtTest extends GWTTestCase {

    @Override
    public String getModuleName() {
        return "be.tallenex.gwt.persistence.sqlitenative.SQLiteNative";
    }

    private final WebkitDatabase db = new WebkitDatabase();

    /**
     * Base for row callbacks whose queries must succeed; any failure fails the test with the
     * error's text.
     */
    private abstract class Rows extends AsyncCallback<List<ResultSetRow>> {
        @Override
        public void onFailure(Throwable caught) {
            fail(String.valueOf(caught));
        }
    }

    public void testTheDatabaseTestsKindOfWork() {
        delayTestFinish(30000);
        db.initialize("work", "1.0");
        // Splitting on ";" gives four statements, with no empty trailing one because the string
        // ends without a separator.
        String[] sqls = ("DROP TABLE IF EXISTS hello;CREATE TABLE hello (a int, b char, c int);"
                + "INSERT INTO hello VALUES (0, 'hello', 12);INSERT INTO hello VALUES (1, 'world', 34)").split(";");
        // One extra slot holds the parameterised SELECT, at index sqls.length (4 here).
        final Query[] queries = new Query[sqls.length + 1];
        for (int i = 0; i < sqls.length; i++) {
            queries[i] = new Query(sqls[i], null);
        }
        queries[sqls.length] = new Query("SELECT b FROM hello WHERE a = ?", new Object[] {1});
        db.execute(queries, new AsyncCallback<Query[]>() {
            @Override
            public void onSuccess(Query[] result) {
                // The SELECT's result sits at index 4; its first row is the one with a = 1, whose
                // b is "world".
                assertEquals("world", result[sqls.length].getResultSet().get(0).getString("b"));
            }
        });
        db.executeUpdate("UPDATE hello SET c = ? WHERE b = ?", new Object[] {35, "world"}, new AsyncCallback<String>() {
            @Override
            public void onSuccess(String result) {
                assertEquals("success", result);
            }
        });
        db.executeSql("SELECT * FROM hello WHERE a >= ?", new Object[] {0}, new Rows() {
            @Override
            public void onSuccess(List<ResultSetRow> rows) {
                assertEquals(2, rows.size());
                assertEquals("a=0, b=hello, c=12", rows.get(0).toString());
                // The second row's c is 35 rather than the inserted 34, so this depends on the
                // UPDATE above having run first.
                assertEquals(Integer.valueOf(35), rows.get(1).getInt("c"));
            }
        });
        // The converter turns each row into its b value; only the a = 1 row passes c > 20, since
        // the other row has c = 12.
        db.getCursor("SELECT * FROM hello WHERE c > ?", new Object[] {20}, new AsyncCallback<Cursor<String>>() {
            @Override
            public void onSuccess(Cursor<String> cursor) {
                List<String> names = new ArrayList<String>();
                while (cursor.hasNext()) {
                    names.add(cursor.next());
                }
                assertEquals("[world]", names.toString());
                finishTest();
            }
        }, new AsyncConverter<ResultSetRow, String>() {
            @Override
            public String convert(ResultSetRow row) {
                return row.getString("b");
            }
        });
    }

    /** Fails the test on success; adds the call's name to the failures. */
    private class Fails<R> extends AsyncCallback<R> {
        private final String name;
        private final List<String> failures;

        Fails(String name, List<String> failures) {
            this.name = name;
            this.failures = failures;
        }

        @Override
        public void onSuccess(R result) {
            fail(name + ": a statement with an error must not reach onSuccess");
        }

        @Override
        public void onFailure(Throwable caught) {
            // The expected "no such table" error adds just the call's name, while any other error
            // also adds its text so that the assertion below shows it.
            failures.add(name + (caught.getMessage().contains("no such table") ? "" : ": " + caught));
        }
    }

    public void testAStatementWithAnErrorReachesOnFailure() {
        delayTestFinish(30000);
        db.initialize("errors", "1.0");
        final List<String> failures = new ArrayList<String>();
        db.executeSql("SELECT * FROM missing", null, new Fails<List<ResultSetRow>>("executeSql", failures));
        db.executeUpdate("UPDATE missing SET a = ?", new Object[] {1}, new Fails<String>("executeUpdate", failures));
        db.getCursor("SELECT * FROM missing", null, new Fails<Cursor<ResultSetRow>>("getCursor", failures));
        // The CREATE succeeds before the failing SELECT, so the batch fails midway.
        db.execute(new Query[] {new Query("CREATE TABLE kept (a int)", null), new Query("SELECT * FROM missing", null)},
                new Fails<Query[]>("execute", failures));
        db.executeSql("SELECT count(*) AS n FROM sqlite_master WHERE name = 'kept'", null, new Rows() {
            @Override
            public void onSuccess(List<ResultSetRow> rows) {
                // The names appear in issue order, which shows each call failed and its failure
                // arrived before this query's result.
                assertEquals("[executeSql, executeUpdate, getCursor, execute]", failures.toString());
                // A count of 0 means the CREATE from the failed batch did not persist.
                assertEquals("the failed batch is rolled back", Double.valueOf(0), rows.get(0).getDouble("n"));
                finishTest();
            }
        });
    }
}
