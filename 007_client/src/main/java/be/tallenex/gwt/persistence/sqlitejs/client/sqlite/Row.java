package be.tallenex.gwt.persistence.sqlitejs.client.sqlite;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * A row of a sql.js statement, its values by column name.
 */
public class Row extends JavaScriptObject {

	protected Row() {
	}

	public final native String getString(String name) /*-{
		var value = this[name];
		return value == null ? null : String(value);
	}-*/;

	public final native int getInt(String name) /*-{
		return this[name] | 0;
	}-*/;

	public final native double getDouble(String name) /*-{
		return +this[name];
	}-*/;

	/**
	 * The row as text: its columns with their values.
	 */
	public final native String getContent() /*-{
		return JSON.stringify(this);
	}-*/;
}
