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

    private abstract class Rows extends AsyncCallback<List<ResultSetRow>> {
        @Override
        public void onFailure(Throwable caught) {
            fail(String.valueOf(caught));
        }
    }

    public void testTheDatabaseTestsKindOfWork() {
        delayTestFinish(30000);
        db.initialize("work", "1.0");
        String[] sqls = ("DROP TABLE IF EXISTS hello;CREATE TABLE hello (a int, b char, c int);"
                + "INSERT INTO hello VALUES (0, 'hello', 12);INSERT INTO hello VALUES (1, 'world', 34)").split(";");
        final Query[] queries = new Query[sqls.length + 1];
        for (int i = 0; i < sqls.length; i++) {
            queries[i] = new Query(sqls[i], null);
        }
        queries[sqls.length] = new Query("SELECT b FROM hello WHERE a = ?", new Object[] {1});
        db.execute(queries, new AsyncCallback<Query[]>() {
            @Override
            public void onSuccess(Query[] result) {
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
                assertEquals(Integer.valueOf(35), rows.get(1).getInt("c"));
            }
        });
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

    public void testAStatementWithAnErrorNeverReachesOnSuccess() {
        delayTestFinish(30000);
        db.initialize("errors", "1.0");
        db.executeSql("SELECT * FROM missing", null, new Rows() {
            @Override
            public void onSuccess(List<ResultSetRow> rows) {
                fail("a missing table must not reach onSuccess");
            }
        });
        db.executeSql("SELECT 1 AS one", null, new Rows() {
            @Override
            public void onSuccess(List<ResultSetRow> rows) {
                assertEquals(Double.valueOf(1), rows.get(0).getDouble("one"));
                finishTest();
            }
        });
    }
}
