/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

public class SQLError {

	private final int code;
	private final String message;

	/**
	 * @param code Web SQL's code: 1 (DATABASE_ERR) for a statement that failed, 0 (UNKNOWN_ERR) else
	 */
	public SQLError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
