/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

import com.google.gwt.core.client.JavaScriptObject;

public class SQLResultSet<T extends JavaScriptObject> {

	private final SQLResultSetRowList<T> rows;

	SQLResultSet(SQLResultSetRowList<T> rows) {
		this.rows = rows;
	}

	public SQLResultSetRowList<T> getRows() {
		return rows;
	}
}
