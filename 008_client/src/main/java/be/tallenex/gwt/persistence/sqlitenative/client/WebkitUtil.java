package be.tallenex.gwt.persistence.sqlitenative.client;

import be.tallenex.gwt.common.client.StringUtils;
import be.tallenex.gwt.common.client.log.Logger;

import com.google.code.gwt.database.client.GenericRow;

import java.util.Date;

/**
 * Type names and the sentinel values stored in place of SQL NULL, plus readers that turn those
 * sentinels back into null.
 */
public class WebkitUtil {
    
    private static Logger logger = Logger.getLogger(WebkitUtil.class.getName());
    
    /* Datatypes */

    // logical types
    public static final String DATATYPE_TEXT    = "TEXT";
    public static final String DATATYPE_INTEGER = "INTEGER";
    public static final String DATATYPE_DOUBLE  = "DOUBLE";    
    public static final String DATATYPE_DATE    = "DATE";
    public static final String DATATYPE_BOOLEAN = "BOOLEAN";
    

    // physical (db) types
    public static final String DB_DATATYPE_TEXT    = "TEXT";
    public static final String DB_DATATYPE_INTEGER = "INTEGER";
    public static final String DB_DATATYPE_DOUBLE  = "DOUBLE";    
    public static final String DB_DATATYPE_DATE    = "DATE";
    /**
     * Booleans are stored as INTEGER: 0 for false, 1 for true, and NULL_BOOLEAN for null.
     */
    public static final String DB_DATATYPE_BOOLEAN = "INTEGER";
    
    /* NULL Values */
    // logical null values
    public static final String NULL_TEXT    = "<null>";
    public static final Integer NULL_INTEGER = Integer.MIN_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not the most negative
     * one. A stored value equal to it reads back as null.
     */
    public static final Double NULL_DOUBLE  = Double.MIN_VALUE;
    /**
     * Epoch millisecond 0. A stored date of 0 reads back as null, and genNotRemovedCondition
     * treats it as not removed.
     */
    public static final Date NULL_DATE      = new Date(0L);
    public static final Integer NULL_BOOLEAN = -1;
    
    protected static String FLD_REMOVED_DATE = "removedDate";


    /**
     * fetches the requested attribute value from
     * the webkit result set row. 
     * 
     * @param genericRow
     * @param fieldName
     * @return String
     */
    public static String getString(GenericRow genericRow, String fieldName) {
        String value = genericRow.getString(fieldName);
        if (StringUtils.equals(NULL_TEXT, value)) {
            return null;
        }
        else {
            return value;
        }
    }

    /**
     * fetches the requested attribute value from
     * the webkit result set row. 
     * 
     * @param genericRow
     * @param fieldName
     * @return Integer
     */
    public static Integer getInt(GenericRow genericRow, String fieldName) {
        
        // Stays 0 if getInt throws, so a read failure returns 0 rather than null.
        Integer value = 0;
        try {
            value = genericRow.getInt(fieldName);
            if (! NULL_INTEGER.equals(value)) {
                return value;
            }
            else {
                return null;
            }
            
        } catch (Exception e) {
            logger.debug(e.getMessage());
            return value;
        }

    }

    /**
     * fetches the requested attribute value from
     * the webkit result set row. 
     * 
     * @param genericRow
     * @param fieldName
     * @return Double
     */
    public static Double getDouble(GenericRow genericRow, String fieldName) {
            
        // Stays 0.0 if getDouble throws, so a read failure returns 0.0 rather than null.
        Double value = 0.0d;
        try {
            value = genericRow.getDouble(fieldName);
            if (! NULL_DOUBLE.equals(value)) {
                return value;
            }
            else {
                return null;
            }
            
        } catch (Exception e) {
            logger.debug(e.getMessage());
            return value;
        }

    }

    /**
     * fetches the requested attribute value from
     * the webkit result set row. 
     * 
     * @param genericRow
     * @param fieldName
     * @return Date
     */
    public static Date getDate(GenericRow genericRow, String fieldName) {
        Date value = genericRow.getDate(fieldName);
        if (NULL_DATE.equals(value)) {
            return null;
        }
        else {
            return value;
        }
    }

    /**
     * fetches the requested attribute value from
     * the webkit result set row. 
     * 
     * @param genericRow
     * @param fieldName
     * @return Boolean
     */
    public static Boolean getBoolean(GenericRow genericRow, String fieldName) {
        // Any stored value other than -1, 0 or 1 throws.
        int v = genericRow.getInt(fieldName);
        if (NULL_BOOLEAN.equals(v)){
            return null;
        }
        if (v==0){
            return new Boolean(false);
        }else if (v==1){
            return new Boolean(true);
        }else{
            throw new RuntimeException("value for field '"+fieldName+"' mist be -1, 0 or 0");
        }
    }
    
    /**
     * Builds a condition matching rows of the given alias that are not removed.
     * 
     * @param alias
     * @param addAnd
     * @return the condition
     */
    public static String genNotRemovedCondition(String alias, boolean addAnd) {
    
        // Example: alias "t" with addAnd true gives " AND (t.removedDate = 0 OR t.removedDate IS
        // NULL )". A row counts as not removed when its date is the sentinel or SQL NULL.
        return (addAnd?" AND ":" ")+"("
                +alias+"."+FLD_REMOVED_DATE+" = "+NULL_DATE.getTime()+" OR "
                +alias+"."+FLD_REMOVED_DATE+" IS NULL )";

    }

    public static String genNotRemovedCondition(String alias) {
        return genNotRemovedCondition(alias, true);
    }

    /**
     * The field's value as text.
     * 
     * @param row
     * @param fieldName
     */
    public static String toString(GenericRow row, String fieldName) {
        // Raw text, without mapping NULL_TEXT back to null, unlike getString.
        return row.getString(fieldName);
    }

}
