/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SQLResultSetRowList<T extends JavaScriptObject> implements Iterable<T> {

	private final List<T> rows = new ArrayList<T>();

	void add(T row) {
		rows.add(row);
	}

	public int getLength() {
		return rows.size();
	}

	public T getItem(int index) {
		return rows.get(index);
	}

	public Iterator<T> iterator() {
		return rows.iterator();
	}
}
