/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

public interface TransactionCallback {

	void onTransactionStart(SQLTransaction tx);

	void onTransactionFailure(SQLError error);

	void onTransactionSuccess();
}
