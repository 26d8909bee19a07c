/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.SQLite;

import com.google.gwt.core.client.Scheduler;

/**
 * A database, kept in the browser's local storage like 007's, under its own key.
 */
public class Database {

	private final be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Database database;
	private final String key;

	private Database(String key) {
		this.key = key;
		this.database = SQLite.getInstance().create(key);
	}

	public static Database openDatabase(String name, String version, String displayName, int estimatedSize) {
		return new Database("websql_" + name);
	}

	/**
	 * Runs the transaction after the current event, as Web SQL does: the start callback queues
	 * statements, each statement's callback runs in order, then the transaction's success; or the
	 * transaction's failure, rolled back, when a statement fails and its callback does not let it pass.
	 */
	public void transaction(final TransactionCallback callback) {
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				SQLTransaction tx = new SQLTransaction(database);
				database.run("BEGIN", null);
				try {
					callback.onTransactionStart(tx);
					tx.runStatements();
				} catch (Throwable th) {
					database.run("ROLLBACK", null);
					callback.onTransactionFailure(th instanceof SQLTransaction.Failure
							? ((SQLTransaction.Failure) th).error : new SQLError(0, th.getMessage()));
					return;
				}
				database.run("COMMIT", null);
				database.save(key);
				callback.onTransactionSuccess();
			}
		});
	}
}
