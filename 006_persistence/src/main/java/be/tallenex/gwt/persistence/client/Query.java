package be.tallenex.gwt.persistence.client;

import java.util.List;

/**
 * An SQL statement with its arguments; the database stores the rows it gave in its result set.
 */
public class Query {

	private String sql;
	private Object[] arguments;
	private List<ResultSetRow> resultSet;

	public Query(String sql, Object[] arguments) {
		this.sql = sql;
		this.arguments = arguments;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getArguments() {
		return arguments;
	}

	public List<ResultSetRow> getResultSet() {
		return resultSet;
	}

	public void setResultSet(List<ResultSetRow> resultSet) {
		this.resultSet = resultSet;
	}
}
