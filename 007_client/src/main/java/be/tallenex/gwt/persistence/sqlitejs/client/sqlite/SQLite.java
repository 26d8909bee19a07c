package be.tallenex.gwt.persistence.sqlitejs.client.sqlite;

import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;

/**
 * SQLite in the page, on sql.js (npm sql.js@0.5.0, which defines the global SQL).
 * Databases are kept in the browser's local storage, each under its own key.
 */
public class SQLite {

	interface Resources extends ClientBundle {
		@Source("sql.js")
		TextResource sqlJs();
	}

	private static SQLite instance;

	/**
	 * Loads sql.js into the page once.
	 */
	public static SQLite getInstance() {
		if (instance == null) {
			Resources resources = GWT.create(Resources.class);
			ScriptInjector.fromString(resources.sqlJs().getText()).setWindow(ScriptInjector.TOP_WINDOW).inject();
			instance = new SQLite();
		}
		return instance;
	}

	private SQLite() {
	}

	/**
	 * Opens a database: the one saved in local storage under dbKey, else a new empty one.
	 */
	public native Database create(String dbKey) /*-{
		var saved = $wnd.localStorage ? $wnd.localStorage.getItem(dbKey) : null;
		if (saved == null) {
			return new $wnd.SQL.Database();
		}
		var binary = $wnd.atob(saved);
		var data = new $wnd.Uint8Array(binary.length);
		for (var i = 0; i < binary.length; i++) {
			data[i] = binary.charCodeAt(i);
		}
		return new $wnd.SQL.Database(data);
	}-*/;
}
