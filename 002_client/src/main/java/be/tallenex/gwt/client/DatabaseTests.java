/*
 * Runs three sequences of database calls against a GWTDatabase. Each sequence is an array of Step
 * objects passed through Steps.build to Async.run, followed by a Callback that logs completion.
 * Each step makes one asynchronous call. The step moves on only when its AsyncCallback calls
 * cb.next, and it reports errors through cb.failure. Values travel between steps in the Args given
 * to cb.next. The first sequence rebuilds a small table and reads it back with lists and cursors.
 * The second appends a timestamp row to a table that is kept across runs. The third computes the
 * next numeric key for a company table and inserts a row with it.
 */
package be.tallenex.gwt.client;

import be.tallenex.gwt.async.client.AsyncCallback;
import be.tallenex.gwt.async.client.Cursor;
import be.tallenex.gwt.async.client.step.Args;
import be.tallenex.gwt.async.client.step.Async;
import be.tallenex.gwt.async.client.step.Callback;
import be.tallenex.gwt.async.client.step.Step;
import be.tallenex.gwt.async.client.step.StepCallback;
import be.tallenex.gwt.async.client.step.Steps;
import be.tallenex.gwt.common.client.log.Logger;
import be.tallenex.gwt.common.shared.date.DateUtility;
import be.tallenex.gwt.persistence.client.GWTDatabase;
import be.tallenex.gwt.persistence.client.Query;
import be.tallenex.gwt.persistence.client.ResultSetRow;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DatabaseTests {

	/**
	 * Shared by the callbacks of every step in all three sequences.
	 */
	private static Logger logger = Logger.getLogger(DatabaseTests.class.getName());
	
	/**
	 * The setup step must finish before the others, because every later step reads the hello table
	 * it fills: five rows with a from 0 to 4 and d equal to 1 or 2.
	 */
	public static void runTests(final GWTDatabase db){
        
		Async.run(
        	Steps.build( new Step[]{
		        new Step("SETTING UP THE DATABASE"){
					public void run(Args args, final StepCallback cb) {
						// The statements are joined and then split on ';' so that each becomes its
						// own Query. String.split drops the trailing empty piece after the last
						// ';', so this gives exactly seven queries. The split is naive, so no SQL
						// literal here may contain a ';'.
						String sqlstr = "DROP TABLE IF EXISTS hello;";
						sqlstr += "CREATE TABLE hello (a int, b char, c int, d int);";
						sqlstr += "INSERT INTO hello VALUES (0, 'hello', 12, 1);";
						sqlstr += "INSERT INTO hello VALUES (1, 'world', 34, 1);";
						sqlstr += "INSERT INTO hello VALUES (2, 'this', 87, 1);";
						sqlstr += "INSERT INTO hello VALUES (3, 'is', 99, 2);";
						sqlstr += "INSERT INTO hello VALUES (4, 'me', 120, 2);";
						String[] sqls = sqlstr.split(";");
						Query[] queries = new Query[sqls.length];
						for( int i = 0; i < sqls.length;i++ ){
							queries[i] = new Query(sqls[i],null);
						}
						
						// The Query array returned on success is ignored. Only the call to cb.next
						// inside onSuccess lets the query steps start.
						db.execute(
								queries,
								new AsyncCallback<Query[]>(){
	
									@Override
									public void onSuccess(Query[] s) {
										logger.info("runTests create database and data -> onSuccess");
										cb.next();
									}

									// The failure is passed on without logging, unlike the query
									// steps that follow.
									public void onFailure(Throwable th) {
										cb.failure(th);
									}
	
								}
						);
					}
				},
		        new Step("QUERY WITHOUT PARAMS"){
					public void run(Args args, final StepCallback cb) {
						logger.info("runTests query without parameters");
						// executeSql returns the whole result as a list, so after setup the size
						// logged should be five.
						db.executeSql(
								"SELECT * FROM hello",
								null,
								new AsyncCallback<List<ResultSetRow>>(){
	
									@Override
									public void onSuccess(List<ResultSetRow> result) {
										logger.info("runTests querying data -> onSuccess");
										logger.info("size:" + result.size());
										for( Iterator<ResultSetRow> i=result.iterator(); i.hasNext(); ){
											ResultSetRow row = i.next();
											logger.info("" + row.getInt("a"));
											logger.info(row.getString("b"));
											logger.info("" + row.getInt("c"));
											logger.info("" + row.getInt("d"));
										}
										logger.info("cb.next()");
										cb.next();
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        },
		        new Step("QUERY WITH PARAMS"){
					public void run(Args args, final StepCallback cb) {
						logger.info("runTests query with parameters");
						// The value 2 binds to the single placeholder, which selects only the row
						// (2, 'this', 87, 1).
						db.executeSql(
								"SELECT * FROM hello where a = ?",
								new Object[]{2},
								new AsyncCallback<List<ResultSetRow>>(){
	
									@Override
									public void onSuccess(List<ResultSetRow> result) {
										logger.info("runTests querying data -> onSuccess");
										logger.info("size:" + result.size());
										for( Iterator<ResultSetRow> i=result.iterator(); i.hasNext(); ){
											ResultSetRow row = i.next();
											logger.info("" + row.getInt("a"));
											logger.info(row.getString("b"));
											logger.info("" + row.getInt("c"));
											logger.info("" + row.getInt("d"));
										}
										logger.info("cb.next()");
										cb.next();
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        },
		        new Step("CURSOR WITHOUT PARAMS"){
					public void run(Args args, final StepCallback cb) {
						logger.info("runTests query with parameters");
						// getCursor returns a Cursor that is read with hasNext and next instead of
						// a list. Each row is logged through its toString.
						db.getCursor(
								"SELECT * FROM hello",
								null,
								new AsyncCallback<Cursor<ResultSetRow>>(){
	
									@Override
									public void onSuccess(Cursor<ResultSetRow> result) {
										logger.info("runTests querying data -> onSuccess");
										if( result.hasNext() ){
											while( result.hasNext() ){
												ResultSetRow row = result.next();
												logger.info("row:" + row.toString());
											}
										}
										logger.info("cb.next()");
										cb.next();
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}

								}
							);
					}
		        },
		        new Step("CURSOR WITH PARAMS"){
					public void run(Args args, final StepCallback cb) {
						logger.info("runTests query with parameters");
						// The two parameters bind in order, a = 3 and c = 99, which matches the
						// row (3, 'is', 99, 2).
						db.getCursor(
								"SELECT * FROM hello where a = ? AND c = ?",
								new Object[]{3,99},
								new AsyncCallback<Cursor<ResultSetRow>>(){
	
									@Override
									public void onSuccess(Cursor<ResultSetRow> result) {
										logger.info("runTests querying data -> onSuccess");
										while( result.hasNext() ){
											ResultSetRow row = result.next();
											logger.info("" + row.getInt("a"));
											logger.info(row.getString("b"));
											logger.info("" + row.getInt("c"));
											logger.info("" + row.getInt("d"));
										}
										logger.info("cb.next()");
										cb.next();
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        },
		        new Step("CURSOR WITH PARAMS (single result)"){
					public void run(Args args, final StepCallback cb) {
						logger.info("runTests query with parameters");
						// Same query as the previous step, but only the first row is read. Its b
						// value is passed forward so the next step can query by it.
						db.getCursor(
								"SELECT * FROM hello where a = ? AND c = ?",
								new Object[]{3,99},
								new AsyncCallback<Cursor<ResultSetRow>>(){
	
									@Override
									public void onSuccess(Cursor<ResultSetRow> result) {
										logger.info("runTests querying data -> onSuccess");
										if( result.hasNext() ){
											ResultSetRow row = result.next();
											logger.info("" + row.getInt("a"));
											logger.info(row.getString("b"));
											logger.info("" + row.getInt("c"));
											logger.info("" + row.getInt("d"));
											logger.info("cb.next()");
											// The key "b" must match the args.get("b") call in the
											// next step. With the setup data the value is 'is'.
											cb.next(Args.builder().arg("b", row.getString("b")).build());
										} else {
											logger.info("cb.failure()");
											// When no row matches, the chain reports a failure
											// instead of calling cb.next, so the next step never
											// receives "b".
											cb.failure(new Throwable("No result found with a AND c"));
										}
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        },
		        new Step("CURSOR WITH PARAMS (single result, requery by name)"){
					public void run(final Args args, final StepCallback cb) {
						logger.info("runTests query with parameters");
						logger.info("arg b value=" + args.get("b"));
						// Looks up the row again using the b value passed from the previous step.
						// With 'is' this returns the row where a is 3. An empty result is only
						// logged, and the chain continues.
						db.getCursor(
								"SELECT * FROM hello where b = ?",
								new Object[]{args.get("b")},
								new AsyncCallback<Cursor<ResultSetRow>>(){
	
									@Override
									public void onSuccess(Cursor<ResultSetRow> result) {
										logger.info("runTests querying data -> onSuccess");
										if( result.hasNext() ){
											ResultSetRow row = result.next();
											logger.info("" + row.getInt("a"));
											logger.info(row.getString("b"));
											logger.info("" + row.getInt("c"));
											logger.info("" + row.getInt("d"));
										} else {
											logger.info("nothing found");
										}
										logger.info("cb.next()");
										cb.next();
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        }
			} ),
        	new Callback() {
				
				@Override
				public void done(Args args) {
					logger.info("runTests done!!!");					
				}
			}
        );

	}
	
	/**
	 * The table is created only if it is missing and is never dropped, so each call adds one more
	 * row. The query step therefore lists one row for each earlier run.
	 */
	public static void runTests2(final GWTDatabase db){
        
		Async.run(
        	Steps.build( new Step[]{
		        new Step("SETTING UP THE DATABASE"){
					public void run(Args args, final StepCallback cb) {
						// The timestamp includes milliseconds and is placed directly inside quotes
						// in the SQL text. Splitting the two-statement string on ';' gives two
						// queries.
						String date = DateUtility.getInstance().format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
						String sqlstr = "CREATE TABLE IF NOT EXISTS visit (date char);";
						sqlstr += "INSERT INTO visit VALUES ('" + date + "');";
						String[] sqls = sqlstr.split(";");
						Query[] queries = new Query[sqls.length];
						for( int i = 0; i < sqls.length;i++ ){
							queries[i] = new Query(sqls[i],null);
						}
						
						db.execute(
								queries,
								new AsyncCallback<Query[]>(){
	
									@Override
									public void onSuccess(Query[] s) {
										logger.info("runTests create database and data -> onSuccess");
										cb.next();
									}

									public void onFailure(Throwable th) {
										cb.failure(th);
									}
	
								}
						);
					}
				},
		        new Step("QUERY WITHOUT PARAMS"){
					public void run(Args args, final StepCallback cb) {
						logger.info("get all visits");
						// Reads every visit row and logs its date column.
						db.executeSql(
								"SELECT * FROM visit",
								null,
								new AsyncCallback<List<ResultSetRow>>(){
	
									@Override
									public void onSuccess(List<ResultSetRow> result) {
										logger.info("runTests querying data -> onSuccess");
										logger.info("size:" + result.size());
										for( Iterator<ResultSetRow> i=result.iterator(); i.hasNext(); ){
											ResultSetRow row = i.next();
											logger.info(row.getString("date"));
										}
										logger.info("cb.next()");
										cb.next();
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        }
			} ),
        	new Callback() {
				
				@Override
				public void done(Args args) {
					logger.info("runTests done!!!");					
				}
			}
        );

	}

	/**
	 * Three steps in a fixed order: ensure the table exists, find the largest numeric id, then
	 * insert a row with that value plus one.
	 */
	public static void runTests3(final GWTDatabase db){
        
		Async.run(
        	Steps.build( new Step[]{
		        new Step("SETTING UP THE DATABASE"){
					public void run(Args args, final StepCallback cb) {
						// A single statement, so the split gives an array of length one.
						String sqlstr = "CREATE TABLE IF NOT EXISTS company (id TEXT NOT NULL PRIMARY KEY, name TEXT);";
						String[] sqls = sqlstr.split(";");
						Query[] queries = new Query[sqls.length];
						for( int i = 0; i < sqls.length;i++ ){
							queries[i] = new Query(sqls[i],null);
						}						
						db.execute(
								queries,
								new AsyncCallback<Query[]>(){
	
									@Override
									public void onSuccess(Query[] s) {
										logger.info("runTests create database and data -> onSuccess");
										cb.next();
									}

									public void onFailure(Throwable th) {
										cb.failure(th);
									}
	
								}
						);
					}
				},
		        new Step("QUERY WITHOUT PARAMS"){
					public void run(Args args, final StepCallback cb) {
						logger.info("get next company id");
						db.executeSql(
								"SELECT max(CAST(id AS INTEGER)) as m FROM company",
								null,
								new AsyncCallback<List<ResultSetRow>>(){
	
									@Override
									public void onSuccess(List<ResultSetRow> result) {
										// Starts at 0 so that an empty table gives the id 1. On an
										// empty table, max returns one row whose m is null, which
										// the null check skips.
										int id = 0;
										logger.info("runTests querying data -> onSuccess");
										logger.info("size:" + result.size());
										Iterator<ResultSetRow> i = result.iterator();
										if( i.hasNext() ){
											ResultSetRow row = i.next();
											logger.info( "row=" + row );
											String str = row.getString("m");
											logger.info( "id=" + str );
											if( str != null ){
												id = Integer.parseInt(str);
											}
										}
										logger.info("cb.next()");
										// The id is stored as an autoboxed Integer under "id".
										// Example: a maximum of 10 passes 11.
										cb.next(Args.builder().arg("id", id+1).build());
									}

									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        },
		        new Step("insert company"){
					public void run(Args args, final StepCallback cb) {
						// The cast depends on the previous step having stored an int under "id".
						Integer id = (Integer)args.get("id");
						logger.info( "id=" + id );
						// Binds the id and a name derived from it, for example 11 and "company
						// 11", to the two placeholders in order.
						Object[] params = new Object[]{ id, "company " + id};
						// executeUpdate reports its outcome as a String, which is only logged
						// before the chain moves on.
						db.executeUpdate(
								"INSERT INTO company (id, name) VALUES (?,?)",
								params,
								new AsyncCallback<String>(){
	
									@Override
									public void onSuccess(String result){
									    logger.info("result:" + result);
									    cb.next();
									}

									@Override
									public void onFailure(Throwable th) {
										logger.error(th.getMessage(),th);
										cb.failure(th);
									}
	
								}
							);
					}
		        }
			} ),
        	new Callback() {
				
				// Receives the Args left after the last step, but only logs that the run finished.
				@Override
				public void done(Args args) {
					logger.info("runTests done!!!");					
				}
			}
        );

	}

}
