package be.tallenex.gwt.persistence.sqlitejs.client.sqlite;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayMixed;

/**
 * A sql.js database (SQL.Database).
 */
public class Database extends JavaScriptObject {

	protected Database() {
	}

	public final native void run(String sql, JsArrayMixed params) /*-{
		this.run(sql, params);
	}-*/;

	public final native Statement prepare(String sql) /*-{
		return this.prepare(sql);
	}-*/;

	/**
	 * Writes the database to the browser's local storage under dbKey.
	 */
	public final native void save(String dbKey) /*-{
		var data = this["export"]();
		var binary = "";
		for (var i = 0; i < data.length; i += 8192) {
			binary += String.fromCharCode.apply(null, data.subarray(i, i + 8192));
		}
		$wnd.localStorage.setItem(dbKey, $wnd.btoa(binary));
	}-*/;
}
