/*
 * Runs SQL against a browser Web SQL database, opened through the GWT database wrapper, and
 * reports results through asynchronous callbacks. initialize must be called first, since every
 * query path needs the stored db and throws while it is still null. Each call opens its own
 * transaction. executeSql collects all rows into a list, getCursor hands back a cursor that
 * converts rows as it reaches them, and execute runs a batch of queries in one transaction and
 * attaches each query's rows to that query. Rows are wrapped in WebkitResultSetRow and passed
 * through a converter, while the null sentinels and the not-removed condition come from
 * WebkitUtil.
 */
package be.tallenex.gwt.persistence.sqlitenative.client;

import be.tallenex.gwt.async.client.AsyncCallback;
import be.tallenex.gwt.async.client.AsyncConverter;
import be.tallenex.gwt.async.client.Cursor;
import be.tallenex.gwt.common.client.log.Logger;
import be.tallenex.gwt.persistence.client.GWTDatabase;
import be.tallenex.gwt.persistence.client.Query;
import be.tallenex.gwt.persistence.client.ResultSetRow;
import be.tallenex.gwt.persistence.sqlitenative.client.async.SQLResultSetCursor;

import com.google.code.gwt.database.client.Database;
import com.google.code.gwt.database.client.GenericRow;
import com.google.code.gwt.database.client.SQLError;
import com.google.code.gwt.database.client.SQLResultSet;
import com.google.code.gwt.database.client.SQLTransaction;
import com.google.code.gwt.database.client.StatementCallback;
import com.google.code.gwt.database.client.TransactionCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebkitDatabase implements GWTDatabase {

    private static Logger logger = Logger.getLogger(WebkitDatabase.class.getName());

    /**
     * Handle set by initialize; it stays null until then, and checkInitialized turns that into a
     * RuntimeException.
     */
    private Database db;

    /* Initialize the database class (db) variable to be used by the instance. */
    
    public void initialize(String databaseName, String databaseVersion) {
        
        logger.info("initialize - databaseName=" + databaseName); 
        logger.info("initialize - databaseVersion=" + databaseVersion); 
        
        // Arguments follow the Web SQL openDatabase order: name, expected version, display name
        // (here the name again) and estimated size in bytes.
        this.db = Database.openDatabase(databaseName,
                                        databaseVersion,
                                        databaseName,
                                        10000
                                        );
    
        logger.info("initialize - this.db=" + this.db); 
    }
    
    /* Execute the sql script */
    private void executeSql(final String sql, final Object[] arguments ,
                            final StatementCallback<GenericRow> callback) {

        // db not initialized
        this.checkInitialized();

        // Runs a single statement in its own transaction and gives the result set to the caller's
        // raw StatementCallback, so the caller decides how rows are read and what a statement
        // failure does; a transaction-level failure is only logged here and reaches no callback.
        db.transaction(new TransactionCallback() {

            public void onTransactionStart(SQLTransaction tx) {
                // INITIALIZE STATEMENT
                tx.executeSql(sql, arguments, callback);
            }

            public void onTransactionFailure(SQLError error) {
                logger.error("WebkitDataBase.executeSql - transaction failure: code=" + error.getCode() + ", message=" + error.getMessage());
            }

            public void onTransactionSuccess() {

            }
        });

    }

    /* Private method which quickly ensures that the db is initialized */
    private void checkInitialized() {
        // Thrown synchronously, before any transaction starts, so when initialize was skipped the
        // caller gets an exception instead of a callback.
        if (this.db == null) {
            throw new RuntimeException(
                                       "db is not initialized, make sure to call the initialize function first!");
        }
    }

    /* Execute the sql script, return string success message when the script is executed. */
    
    public void executeUpdate(final String sql,
                              final Object[] arguments,
                              final AsyncCallback<String> asyncCallback) {

        // Resolves to the public list-returning overload, which uses an identity converter; the
        // rows are discarded and only the fixed string "success" is reported, and with a null
        // asyncCallback the update is fire-and-forget.
        executeSql(sql, arguments, new AsyncCallback<List<ResultSetRow>>() {
            
            @Override
            public void onSuccess(List<ResultSetRow> result) {
                if (asyncCallback != null)
                    asyncCallback.onSuccess("success");
            }

            @Override
            public void onFailure(Throwable caught) {
                if (asyncCallback != null)
                    asyncCallback.onFailure(caught);
            }
        });
    }

    /* Execute the sql script, return resultSet when the script is executed. */
    
    public void executeSql(final String sql, final Object[] arguments,
                           final AsyncCallback<List<ResultSetRow>> cb) {

        // Identity converter, so each row reaches cb as the WebkitResultSetRow wrapper itself.
        executeSql(sql,
                   arguments,
                   cb,
                   new AsyncConverter<ResultSetRow, ResultSetRow>() {

                       @Override
                       public ResultSetRow convert(ResultSetRow source) {
                           return source;
                       }
                   });

    }

    /* Execute the sql script, convert the result object & return the resultSet when the script is executed. */
    
    public <D> void executeSql(final String sql,
                               final Object[] arguments,
                               final AsyncCallback<List<D>> cb,
                               final AsyncConverter<ResultSetRow, D> converter) {

        // db not initialized
        this.checkInitialized();
        
        logger.info("executeSql - sql=" + sql);
        logger.info("executeSql - arguments=" + arguments);

        db
                .transaction(new TransactionCallback() {

                    public void onTransactionStart(SQLTransaction tx) {
                        // INITIALIZE STATEMENT
                        tx
                                .executeSql(sql,
                                            arguments,
                                            new StatementCallback<GenericRow>() {
                                                public void onSuccess(SQLTransaction transaction,
                                                                      SQLResultSet<GenericRow> resultSet) {

                                                    // Rows are converted eagerly and in result order:
                                                    // for a three-row result the converter runs three
                                                    // times before cb gets the full list, and an empty
                                                    // result gives an empty list.
                                                    List<D> list = new ArrayList<D>();

                                                    for (GenericRow genericRow : resultSet.getRows()) {
                                                        list.add(converter
                                                                .convert(new WebkitResultSetRow(genericRow)));
                                                    }

                                                    cb.onSuccess(list);
                                                }

                                                /* (non-Javadoc)
                                                 * @see com.google.code.gwt.database.client.StatementCallback#onFailure(com.google.code.gwt.database.client.SQLTransaction, com.google.code.gwt.database.client.SQLError)
                                                 */
                                                public boolean onFailure(SQLTransaction transaction, SQLError error) {
                                                    // Only logs here; returning true marks the statement
                                                    // error as fatal under Web SQL rules, so the
                                                    // transaction rolls back and onTransactionFailure
                                                    // below passes the error on to cb.
                                                    logger.error("SQLError when executing " + sql + ": " + error.getMessage());
                                                    // don't continue
                                                    return true;
                                                }
                                            });
                    }

                    public void onTransactionFailure(SQLError error) {
                        logger.error("WebkitDataBase.executeSql - transaction failure: code=" + error.getCode() + ", message=" + error.getMessage());
                        // Only the message is wrapped in a RuntimeException; the error code is
                        // kept in the log alone.
                        cb.onFailure(new RuntimeException(error.getMessage()));
                    }

                    public void onTransactionSuccess() {

                    }
                });
    }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#getCursor(java.lang.String, java.lang.Object[], be.tallenex.gwt.async.client.AsyncCallback)
     */
    public void getCursor(final String sql, final Object[] arguments, final AsyncCallback<Cursor<ResultSetRow>> asyncCallback) {

        // Same identity converter as the list overload, so the cursor yields WebkitResultSetRow
        // objects.
        getCursor(sql, arguments, asyncCallback, new AsyncConverter<ResultSetRow, ResultSetRow>() {

            @Override
            public ResultSetRow convert(ResultSetRow source) {
                return source;
            }
        });
    }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#getCursor(java.lang.String, java.lang.Object[], be.tallenex.gwt.async.client.AsyncCallback, be.tallenex.gwt.async.client.AsyncConverter)
     */
    public <C> void getCursor(final String sql, final Object[] arguments, final AsyncCallback<Cursor<C>> asyncCallback, final AsyncConverter<ResultSetRow, C> converter) {

        logger.debug("sql=" + sql);
        
        // Goes through the private executeSql, which checks initialization and owns the
        // transaction, while this callback decides what success and failure mean.
        executeSql(sql, arguments, new StatementCallback<GenericRow>() {
            public void onSuccess(SQLTransaction transaction, SQLResultSet<GenericRow> resultSet) {

                // The cursor keeps the live result set and converts a row only when next() reaches
                // it, unlike the list overload, which converts every row at once.
                Cursor<C> c = new SQLResultSetCursor<C>(resultSet) {

                    @Override
                    public C process(GenericRow genericRow) {
                        return converter.convert(new WebkitResultSetRow(genericRow));
                    }
                };
                
                asyncCallback.onSuccess(c);
            }

            /* (non-Javadoc)
             * @see com.google.code.gwt.database.client.StatementCallback#onFailure(com.google.code.gwt.database.client.SQLTransaction, com.google.code.gwt.database.client.SQLError)
             */
            public boolean onFailure(SQLTransaction transaction, SQLError error) {
                logger.error("SQLError when executing " + sql + ": " + error.getMessage());
                // The error is reported directly here, and returning false tells Web SQL it has
                // been handled, so the transaction is not failed because of it.
                asyncCallback.onFailure(new RuntimeException(error.getMessage()));
                // don't continue
                return false;
            }
        });
    }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#execute(be.tallenex.gwt.persistence.client.Query[], be.tallenex.gwt.async.client.AsyncCallback)
     */
    public void execute(final Query[] queries, final AsyncCallback<Query[]> asyncCallback) {
        // db not initialized
        this.checkInitialized();

        // All queries share one transaction and are queued in array order. Either everything
        // commits and asyncCallback gets the same array back with each Query's result set filled
        // in, or the transaction rolls back and asyncCallback.onFailure is called.
        db.transaction(new TransactionCallback() {

            /* For each query we create a statement */
            public void onTransactionStart(SQLTransaction tx) {
                // INITIALIZE STATEMENTS
                for (final Query query : queries) {
                    logger.info(query.getSql());
                    tx.executeSql(query.getSql(), query.getArguments(), new StatementCallback<GenericRow>() {
                        public void onSuccess(SQLTransaction transaction, SQLResultSet<GenericRow> resultSet) {
                        	List<ResultSetRow> list = new ArrayList<ResultSetRow>();
                        	for (GenericRow genericRow : resultSet.getRows()) {
								list.add(new WebkitResultSetRow(genericRow));
							}
                        	// Rows are stored on the Query object itself, which is how results get
                        	// back to the caller through the returned array.
                        	query.setResultSet(list);
                        }

                        public boolean onFailure(SQLTransaction transaction, SQLError error) {
                            logger.error("WebkitDataBase.executeSql - transaction failure: code=" + error.getCode() + ", message=" + error.getMessage());

                            // Returning true makes any single failing statement roll back the
                            // whole batch, including changes made by statements earlier in the
                            // array.
                            return true;
                        }
                    });
                }
            }

            public void onTransactionFailure(SQLError error) {
                logger.error("WebkitDataBase.executeSql - transaction failure: code=" + error.getCode() + ", message=" + error.getMessage());
                asyncCallback.onFailure(new RuntimeException(error.getMessage()));
            }

            public void onTransactionSuccess() {

              // Called only after commit, so every queued statement has succeeded and has had its
              // result set stored.
              asyncCallback.onSuccess(queries);
            }
        });
    }
    
    
    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#genNotRemovedCondition(java.lang.String, boolean)
     */
    public String genNotRemovedCondition(String alias, boolean addAnd) {
        // For alias "t" and addAnd true this gives " AND (t.removedDate = 0 OR t.removedDate IS
        // NULL )", where 0 is the time of the epoch NULL_DATE sentinel.
        return WebkitUtil.genNotRemovedCondition(alias, addAnd);
    }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#genNotRemovedCondition(java.lang.String)
     */
    public String genNotRemovedCondition(String alias) {
        return WebkitUtil.genNotRemovedCondition(alias);
    }
    
    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#getNullInteger()
     */
    public Integer
        getNullInteger() {
            // Integer.MIN_VALUE, which WebkitUtil.getInt reads back as null.
            return WebkitUtil.NULL_INTEGER;
        }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#getNullDouble()
     */
    public Double
        getNullDouble() {
            // Double.MIN_VALUE is the smallest positive double, not the most negative one;
            // getDouble reads it back as null.
            return WebkitUtil.NULL_DOUBLE;
        }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#getNullBoolean()
     */
    public Integer
        getNullBoolean() {
            // Booleans are stored as integers, with -1 meaning null alongside 0 and 1.
            return WebkitUtil.NULL_BOOLEAN;
        }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#getNullDate()
     */
    public Date
        getNullDate() {
            // The epoch date with time 0, also the value genNotRemovedCondition compares
            // removedDate against.
            return WebkitUtil.NULL_DATE;
        }

    /* non-Javadoc
     * @see be.tallenex.gwt.persistence.client.GWTDatabase#getNullText()
     */
    public String
        getNullText() {
            // The literal text <null>, which getString reads back as null.
            return WebkitUtil.NULL_TEXT;
        }

}
