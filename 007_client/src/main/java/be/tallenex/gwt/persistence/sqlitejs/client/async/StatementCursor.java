package be.tallenex.gwt.persistence.sqlitejs.client.async;

import be.tallenex.gwt.async.client.Cursor;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Row;
import be.tallenex.gwt.persistence.sqlitejs.client.sqlite.Statement;

/**
 * A cursor over the rows of a prepared statement, each row turned by process(Row).
 * The statement is freed once its rows are exhausted.
 */
public abstract class StatementCursor<C> extends Cursor<C> {

	private Statement statement;

	/** the answer of the last step, until next() takes its row */
	private Boolean stepped;

	public StatementCursor(Statement statement) {
		this.statement = statement;
	}

	public boolean hasNext() {
		if (stepped == null) {
			stepped = statement.step();
			if (!stepped) {
				free();
			}
		}
		return stepped;
	}

	public C next() {
		hasNext();
		stepped = null;
		return process(statement.getAsObject());
	}

	public abstract C process(Row row);

	public void free() {
		statement.free();
	}
}
