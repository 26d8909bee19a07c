/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

import com.google.gwt.core.client.JavaScriptObject;

public interface StatementCallback<T extends JavaScriptObject> {

	void onSuccess(SQLTransaction transaction, SQLResultSet<T> resultSet);

	/**
	 * @return false to let the failure pass and go on with the transaction, true to fail it
	 */
	boolean onFailure(SQLTransaction transaction, SQLError error);
}
