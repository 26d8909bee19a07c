package be.tallenex.gwt.client;

import be.tallenex.gwt.persistence.client.GWTDatabase;
import be.tallenex.gwt.persistence.sqlitejs.client.SQLiteJSDatabase;
import be.tallenex.gwt.persistence.sqlitenative.client.WebkitDatabase;

import com.google.gwt.core.client.EntryPoint;

/**
 * Starts the program: runs the database checks on each of the project's databases.
 * Their results go to the browser's console.
 */
public class DatabaseTestsEntryPoint implements EntryPoint {

	public void onModuleLoad() {
		for (GWTDatabase db : new GWTDatabase[] {new SQLiteJSDatabase(), new WebkitDatabase()}) {
			db.initialize("DatabaseTests", "1.0");
			DatabaseTests.runTests(db);
			DatabaseTests.runTests2(db);
			DatabaseTests.runTests3(db);
		}
	}
}
