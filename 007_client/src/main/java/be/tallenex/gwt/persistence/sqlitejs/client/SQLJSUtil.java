/*
 * Converts raw SQLite column values to nullable Java values using fixed sentinel values that stand
 * for null. It also builds the SQL fragment that filters out soft-removed records.
 * SQLiteJSDatabase exposes the same sentinels through its getNull methods.
 */
package be.tallenex.gwt.persistence.sqlitejs.client;

import be.tallenex.gwt.common.client.StringUtils;
import be.tallenex.gwt.common.client.log.Logger;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Row;

import java.util.Date;

public class SQLJSUtil{

	private static Logger logger = Logger.getLogger(SQLJSUtil.class.getName()); 
	
	public static final String NULL_TEXT = "<null>";
	public static final Integer NULL_INTEGER = Integer.MIN_VALUE;
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative number, so only that exact
	 * stored value reads back as null.
	 */
	public static final Double NULL_DOUBLE = Double.MIN_VALUE;
	public static final Date NULL_DATE = new Date(0);
	public static final Integer NULL_BOOLEAN = -1;
		
	protected static String FLD_REMOVED_DATE = "removedDate";	
	

	public static boolean getDBType(Object arg) {
		return false;
	}

	public static Double getDouble(Row genericRow, String field){
		// If the row lookup throws, value keeps 0.0, so the caller gets 0.0 and not null.
		Double value = 0.0;
		try{
			value =  genericRow.getDouble(field);
			if(!NULL_DOUBLE.equals(value))
				return value;
			else
				return null;
		}catch(Exception e){
			logger.debug(e.getMessage());
			return value;
		}
	}
	
	public static String getString(Row genericRow, String field){
		String value =  genericRow.getString(field);
		if(StringUtils.equals(NULL_TEXT, value))
			return null;
		else
			return value;
	}
	
	public static Date getDate(Row genericRow, String field){
		// Dates are stored as epoch milliseconds; a stored 0 equals NULL_DATE and returns null.
		Date value =  new Date((long)genericRow.getDouble(field));
		if(NULL_DATE.equals(value))
			return null;
		else
			return value;
	}
	
	public static Boolean getBoolean(Row genericRow, String field){
		int i = genericRow.getInt(field);
		Boolean value = null;
		// Stored -1 gives null, 0 gives false, 1 gives true; any other number, such as 2, throws.
		if(NULL_BOOLEAN.equals(i))
			return null;
		if(i == 0)
			value = new Boolean(false);
		else if(i == 1)
			value = new Boolean(true);
		else
			throw new RuntimeException("value for field '" +field + "' mist be "+NULL_BOOLEAN+", 0 or 1");
		return value;
	}
	
	public static Integer getInt(Row genericRow, String field){
		Integer value = 0;
		try{
			value = genericRow.getInt(field);
			if(!NULL_INTEGER.equals(value))
				return value;
			else
				return null;
		}catch(Exception e){
			logger.debug(e.getMessage());
			return value;
		}
	}
	
	/**
	 * For example, alias "t" with addAnd true yields " AND (t.removedDate = 0 OR t.removedDate IS
	 * NULL )", since NULL_DATE.getTime() is 0.
	 */
	public static String genNotRemovedCondition(String alias, boolean addAnd){
		return (addAnd? " AND ":" ")+"("+
				alias+"."+FLD_REMOVED_DATE+" = "+NULL_DATE.getTime() +" OR "+
				alias+"."+FLD_REMOVED_DATE+" IS NULL "+ 
			")";
	}
	
	public static String genNotRemovedCondition(String alias){
		return genNotRemovedCondition(alias, true);
	}

	
}
