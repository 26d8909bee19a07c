/*
 * Adapts one row of a Web SQL result to the ResultSetRow interface; each typed getter delegates to
 * WebkitUtil, which also turns the stored null sentinels back into Java null.
 */
package be.tallenex.gwt.persistence.sqlitenative.client;

import be.tallenex.gwt.persistence.client.ResultSetRow;

import com.google.code.gwt.database.client.GenericRow;

import java.util.Date;

public class WebkitResultSetRow implements ResultSetRow {

	private GenericRow row;

	public WebkitResultSetRow(GenericRow row) {
		this.row = row;
	}
	
	/* non-Javadoc
	 * @see be.tallenex.gwt.persistence.client.ResultSetRow#getDouble(java.lang.String)
	 */
	public Double getDouble(String field) {
		return WebkitUtil.getDouble(this.row, field);
	}

	/* non-Javadoc
	 * @see be.tallenex.gwt.persistence.client.ResultSetRow#getString(java.lang.String)
	 */
	public String getString(String field) {
		return WebkitUtil.getString(this.row, field);
	}

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.ResultSetRow#getDate(java.lang.String)
     */
    public Date getDate(String field) {
        return WebkitUtil.getDate(this.row, field);
    }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.ResultSetRow#getBoolean(java.lang.String)
     */
    public Boolean getBoolean(String field) {
        // Maps 0 to false, 1 to true and -1 to null; any other stored value throws a
        // RuntimeException.
        return WebkitUtil.getBoolean(this.row, field);
    }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.ResultSetRow#getInt(java.lang.String)
     */
    public Integer getInt(String field) {
        return WebkitUtil.getInt(this.row, field);
    }

    @Override
    public String toString(){
        String result = "";
        for(String key : this.row.getAttributeNames()){
            // Joins pairs with commas, so keys id and name give "id=5, name=x"; each value is the
            // field's raw text, so a sentinel such as <null> appears as stored.
            result+=(result.length()!=0?", ":"")+key+"="+WebkitUtil.toString(this.row, key);
        }
        return result;
    }
}
