/*
 * Walks a Web SQL result set row by row and leaves the conversion of each row to the subclass's
 * process method.
 */
package be.tallenex.gwt.persistence.sqlitenative.client.async;

import be.tallenex.gwt.async.client.Cursor;

import com.google.code.gwt.database.client.GenericRow;
import com.google.code.gwt.database.client.SQLResultSet;
import com.google.code.gwt.database.client.SQLResultSetRowList;

public abstract class SQLResultSetCursor<T> extends Cursor<T> {

    private SQLResultSetRowList<GenericRow> resultSetRowList;
    
    /**
     * Index of the last row returned, starting at -1. With three rows, hasNext is true at -1, 0
     * and 1 and false once the third next() sets it to 2; an empty result never has a next row.
     */
    private int pointer = -1;
    
    private int size;
    
    public SQLResultSetCursor(SQLResultSet<GenericRow> resultSet){
        this.resultSetRowList = resultSet.getRows();
        this.setSize(this.resultSetRowList.getLength());
    }

    private void setSize(int size) {
        this.size = size;
    }
    
    public T next() {
        pointer++;
        return this.process(this.resultSetRowList.getItem(pointer));
    }
    
    public abstract T process(GenericRow genericRow);

    public boolean hasNext() {
        if (pointer<(this.size-1)){         
            return true;
        }else{  
            return false;
        }
    }


}
