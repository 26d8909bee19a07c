/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

import be.tallenex.gwt.common.client.JsUtil;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Database;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Statement;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.ArrayList;
import java.util.List;

public class SQLTransaction {

	/** Fails the transaction with the error of a statement whose callback did not let it pass. */
	static class Failure extends RuntimeException {
		final SQLError error;

		Failure(SQLError error) {
			super(error.getMessage());
			this.error = error;
		}
	}

	private final Database database;
	private final List<Runnable> statements = new ArrayList<Runnable>();

	SQLTransaction(Database database) {
		this.database = database;
	}

	/**
	 * Queues the statement; it runs once those queued before it have run.
	 */
	public <T extends JavaScriptObject> void executeSql(final String sql, final Object[] arguments, final StatementCallback<T> callback) {
		statements.add(new Runnable() {
			public void run() {
				SQLResultSetRowList<T> rows = new SQLResultSetRowList<T>();
				Statement statement = null;
				try {
					statement = database.prepare(sql);
					statement.bind(JsUtil.toJsArrayMixed(arguments));
					while (statement.step()) {
						rows.add(statement.getAsObject().<T>cast());
					}
				} catch (RuntimeException e) {
					SQLError error = new SQLError(1, e.getMessage());
					if (callback == null || callback.onFailure(SQLTransaction.this, error)) {
						throw new Failure(error);
					}
					return;
				} finally {
					if (statement != null) {
						statement.free();
					}
				}
				if (callback != null) {
					callback.onSuccess(SQLTransaction.this, new SQLResultSet<T>(rows));
				}
			}
		});
	}

	void runStatements() {
		while (!statements.isEmpty()) {
			statements.remove(0).run();
		}
	}
}
