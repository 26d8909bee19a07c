/*
 * Adapts one SQLite row to the persistence layer's ResultSetRow interface. Each typed getter
 * passes the wrapped row and field name to the matching SQLJSUtil helper, which maps stored
 * sentinel values back to null. Instances are built by SQLiteJSDatabase for every stepped row.
 */
package be.tallenex.gwt.persistence.sqlitejs.client;

import be.tallenex.gwt.persistence.client.ResultSetRow;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Row;

import java.util.Date;

public class SQLJSResultSetRow implements ResultSetRow{

	private Row row;
	
	public SQLJSResultSetRow(Row row){
		this.row = row;
	}
	
	@Override
	public Double getDouble(String field) {
		return SQLJSUtil.getDouble(row, field);
	}

	@Override
	public String getString(String field) {
		return SQLJSUtil.getString(row, field);
	}

	@Override
	public Date getDate(String field) {
		return SQLJSUtil.getDate(row, field);
	}

	@Override
	public Boolean getBoolean(String field) {
		return SQLJSUtil.getBoolean(row, field);
	}

	@Override
	public Integer getInt(String field) {
		return SQLJSUtil.getInt(row, field);
	}
	
	@Override
	public String toString(){
		// Uses the row's own content text rather than a field-by-field rendering.
		return row.getContent();
	}

}
