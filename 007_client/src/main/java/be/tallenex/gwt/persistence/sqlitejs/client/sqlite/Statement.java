package be.tallenex.gwt.persistence.sqlitejs.client.sqlite;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayMixed;

/**
 * A prepared sql.js statement.
 */
public class Statement extends JavaScriptObject {

	protected Statement() {
	}

	public final native void bind(JsArrayMixed values) /*-{
		this.bind(values);
	}-*/;

	/**
	 * Moves to the next row; false when there is none.
	 */
	public final native boolean step() /*-{
		return this.step();
	}-*/;

	public final native JsArrayMixed get() /*-{
		return this.get();
	}-*/;

	public final native Row getAsObject() /*-{
		return this.getAsObject();
	}-*/;

	public final native void free() /*-{
		this.free();
	}-*/;
}
