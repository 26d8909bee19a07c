/*
 * Stand-in for the GWT library com.google.code.gwt.database (the HTML5 Web SQL database API),
 * which no registry serves, over a browser that no longer has Web SQL: only the members that the
 * project calls, each statement run for real on sql.js (loaded once, by 007's SQLite).
 */
package com.google.code.gwt.database.client;

import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Row;

import com.google.gwt.core.client.JsArrayString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A row of a result set: getString, getInt and getDouble come from sql.js's row.
 */
public class GenericRow extends Row {

	protected GenericRow() {
	}

	public final Date getDate(String name) {
		return new Date((long) getDouble(name));
	}

	public final List<String> getAttributeNames() {
		JsArrayString names = getNames();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < names.length(); i++) {
			list.add(names.get(i));
		}
		return list;
	}

	private native JsArrayString getNames() /*-{
		var names = [];
		for (var name in this) {
			if (this.hasOwnProperty(name)) {
				names.push(name);
			}
		}
		return names;
	}-*/;
}
