/*
 * Holds a single public static text constant set to "TEST".
 */
package be.tallenex.gwt.persistence.sqlitejs.client;

public class GWTSQLTest {
	
	public static String test = "TEST";
	
}
