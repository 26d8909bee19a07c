/*
 * Runs SQL against an in-browser SQLite database and reports each result through a callback. Every
 * public operation is queued with Scheduler.scheduleDeferred, so callbacks never fire during the
 * caller's own call. Arguments are turned into a JavaScript array in the same encoding that
 * SQLJSUtil decodes. Writes and queries trigger a delayed save of the database under a key built
 * from its name and version. initialize must run before any other method, because it sets both the
 * database and that key.
 */
package be.tallenex.gwt.persistence.sqlitejs.client;

import be.tallenex.gwt.async.client.AsyncCallback;
import be.tallenex.gwt.async.client.AsyncConverter;
import be.tallenex.gwt.async.client.Cursor;
import be.tallenex.gwt.common.client.log.Logger;
import be.tallenex.gwt.persistence.client.GWTDatabase;
import be.tallenex.gwt.persistence.client.Query;
import be.tallenex.gwt.persistence.client.ResultSetRow;
import be.tallenex.gwt.persistence.sqlitejs.client.async.StatementCursor;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Database;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Row;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.SQLite;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Statement;
import be.tallenex.gwt.persistence.sqlitejs.client.util.Delayer;

import com.google.gwt.core.client.JsArrayMixed;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.storage.client.Storage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SQLiteJSDatabase implements GWTDatabase
{

	private static Logger logger = Logger.getLogger(SQLiteJSDatabase.class.getName()); 
	
	private final Storage storage = Storage.getLocalStorageIfSupported();
	private Database database;
	
	private String dbKey;
	
	/**
	 * The delay handed to Delayer is 500 in production mode and 5000 otherwise; when it fires, the
	 * whole database is saved under dbKey.
	 */
	private final Delayer saveDbDelayer = new Delayer(GWT.isProdMode() ? 500 : 5000)
	{
		@Override
		protected void onExecute()
		{
			logger.debug("SAVING DB TO LOCAL STORAGE");
			database.save(dbKey);
		}
	};
	
	@Override
	public void initialize(String databaseName, String databaseVersion)
	{
		// For example, name "notes" and version "2" give the key "notes_2".
		dbKey = databaseName+"_"+databaseVersion;
		database = SQLite.getInstance().create(dbKey);
	}

	/**
	 * Runs a statement without reading rows; success reports the fixed text "success", and any
	 * throwable goes to onFailure.
	 */
	public void executeUpdate(final String sql, final Object[] arguments, final AsyncCallback<String> cb)
	{
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
		{
			public void execute()
			{
				try
				{
					database.run(sql, buildStatementArgs(arguments));
					
					scheduleSaveDb();
						
					logger.info("executeSql -> cb.onSuccess");
					cb.onSuccess("success");
				}
				catch (Throwable th)
				{
					cb.onFailure(th);
				}
			}
		});
	}
	
	private JsArrayMixed buildStatementArgs(Object[] arguments)
	{
		logger.info("buildStatementArgs >>>");
		
		// A null arguments array yields an empty array.
		JsArrayMixed args = JsArrayMixed.createArray().cast();
		if(arguments != null)
		{
			for(Object arg : arguments){
				logger.info("arg=" + arg);
				logger.info("arg.class=" + (arg == null ? null : arg.getClass().getName()));
				
				// The order of checks matters: Integer, Long and Double pass through, other
				// Numbers become doubles, Booleans become 1 or 0 and Dates become epoch
				// milliseconds, matching how SQLJSUtil reads them back.
				if(arg instanceof Integer)
					args.push((Integer)arg);
				else if(arg instanceof Long)
					args.push((Long)arg);
				else if(arg instanceof Double)
					args.push((Double)arg);
				else if(arg instanceof String)
					args.push((String)arg);
				else if(arg instanceof Number)
					args.push(((Number)arg).doubleValue());
				else if(arg instanceof Boolean)
					args.push((Boolean)arg ? 1 : 0);
				else if(arg instanceof Date)
					args.push(((Date)arg).getTime());
				else
					args.push(arg == null ? null : String.valueOf(arg));
			}
		}
		
		logger.info("buildStatementArgs - args=" + args);
		logger.info("buildStatementArgs <<<");

		return args;
		
	}

	@Override
	public void execute(final Query[] queries, final AsyncCallback<Query[]> cb)
	{
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
		{
			private Throwable failure;

			@Override
			public void execute()
			{
				// Queries run in array order, and a failing query does not stop the later ones.
				for(final Query query : queries)
				{
					logger.info(query.getSql());
	
					executeSql(query.getSql(), query.getArguments(), new AsyncCallback<List<ResultSetRow>>()
					{
						@Override
						public void onSuccess(List<ResultSetRow> resultSetRows)
						{
							query.setResultSet(resultSetRows);
						}
						@Override
						public void onFailure(Throwable th)
						{
							// Only the last failure is kept.
							failure = th;
						}
					});
				}
				
				// Each executeSql call queues its own deferred command, so this check is queued
				// after all of them and sees every result set and failure.
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
				{
					@Override
					public void execute()
					{
						if (failure != null)
							cb.onFailure(failure);
						else
							cb.onSuccess(queries);
					}
				});
			}
		});
	}

	public void executeSql(String sql, Object[] arguments, AsyncCallback<List<ResultSetRow>> cb)
	{
		executeSql(sql, arguments, cb, new AsyncConverter<ResultSetRow, ResultSetRow>()
		{
			@Override
			public ResultSetRow convert(ResultSetRow source)
			{
				return source;
			}
		});
	}
	
	public <D> void executeSql(final String sql, final Object[] arguments, final AsyncCallback<List<D>> cb, final AsyncConverter<ResultSetRow, D> converter)
	{
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
		{
			public void execute()
			{
				Statement stmt = null;
				try{
					logger.info("preparing statement with sql: " + sql);
					stmt = database.prepare(sql);
					
					logger.info("binding arguments");
					stmt.bind(buildStatementArgs(arguments));
					
					List<D> list = new ArrayList<D>();
						
					logger.info("stepping");
					// Each step advances to the next result row, so every row is wrapped,
					// converted and added in order.
					while(stmt.step()){
						logger.info("stmt.get()");
						JsArrayMixed array = stmt.get();
						logger.info("array.length():" + array.length());
						logger.info("array:" + array);
						logger.info("stmt.getAsObject(array)");
						logger.info("row:" + array);
						Row row = stmt.getAsObject();
						logger.info("new SQLJSResultSetRow(row)");
						list.add(
								converter.convert(new SQLJSResultSetRow(row))
								);
						logger.info("added to list");

					}
					// The statement is freed once all rows are read.
					stmt.free();
						
					// A save is scheduled even for read-only queries.
					scheduleSaveDb();
						
					logger.info("executeSql -> cb.onSuccess");
					cb.onSuccess(list);
				}
				catch (Throwable th)
				{
					// stmt is null when prepare itself failed, so there is nothing to free.
					if (stmt != null){
						stmt.free();
					}
					logger.error(th.getMessage(), th);
					cb.onFailure(th);
				}
			}
		});
	}
	
	public void getCursor(String sql, Object[] arguments, AsyncCallback<Cursor<ResultSetRow>> asyncCallback)
	{
		getCursor(sql, arguments, asyncCallback, new AsyncConverter<ResultSetRow, ResultSetRow>()
		{
			@Override
			public ResultSetRow convert(ResultSetRow source)
			{
				return source;
			}
		});
	}
	
	public <C> void getCursor(final String sql, final Object[] arguments, final AsyncCallback<Cursor<C>> cb, final AsyncConverter<ResultSetRow, C> converter){
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand(){
			public void execute()
			{
				logger.debug("sql=" + sql);
				logger.debug("arguments=" + arguments);
				
				try{
					final Statement stmt = database.prepare(sql);
					stmt.bind(buildStatementArgs(arguments));
					// Ownership of the prepared statement passes to the cursor; the caller must
					// call free on it, since nothing here releases it.
					Cursor<C> c = new StatementCursor<C>(stmt){

						@Override
						public C process(Row genericRow)
						{
							return converter.convert(
									new SQLJSResultSetRow(genericRow)
									);
						}

						public void free(){
							stmt.free();
						}
					};
					cb.onSuccess(c);
				}catch(Throwable th){
					cb.onFailure(th);
				}
			}});
	}

	public String genNotRemovedCondition(String tableName){
		return SQLJSUtil.genNotRemovedCondition(tableName);
	}
	
	public String genNotRemovedCondition(String tableName, boolean addAnd){
		return SQLJSUtil.genNotRemovedCondition(tableName, addAnd);
	}

	/**
	 * Can be called by code outside this class to queue a save after changes made elsewhere.
	 */
	public void scheduleSaveDb()
	{
		saveDbDelayer.trigger();
	}

	/**
	 * These getters expose the SQLJSUtil sentinels, so callers can write values that read back as
	 * null.
	 */
	@Override
	public Integer getNullInteger() {
		return SQLJSUtil.NULL_INTEGER;
	}

	@Override
	public Double getNullDouble() {
		return SQLJSUtil.NULL_DOUBLE;
	}

	@Override
	public Integer getNullBoolean() {
		return SQLJSUtil.NULL_BOOLEAN;
	}

	@Override
	public Date getNullDate() {
		return SQLJSUtil.NULL_DATE;
	}

	@Override
	public String getNullText() {
		return SQLJSUtil.NULL_TEXT;
	}
	
	
}
