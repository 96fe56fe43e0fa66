// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQL on a dataset's H2 database. Parameters are numbered from 0.
 */
public class Query<T> {
	private final Connection connection;
	private final String sql;
	private final Map<Integer, Object> parameters = new HashMap<>();

	public Query(Connection connection, String sql) {
		this.connection = connection;
		this.sql = sql;
	}

	public void setParameter(int index, Object value) {
		parameters.put(index, value);
	}

	/**
	 * Runs the statement; one that gives no rows, such as an INSERT, gives an empty result.
	 */
	@SuppressWarnings("unchecked")
	public QueryResult<T> getResult() {
		List<T> rows = new ArrayList<>();
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (Map.Entry<Integer, Object> parameter : parameters.entrySet()) {
				statement.setObject(parameter.getKey() + 1, parameter.getValue());
			}
			if (statement.execute()) {
				try (ResultSet resultSet = statement.getResultSet()) {
					int columns = resultSet.getMetaData().getColumnCount();
					while (resultSet.next()) {
						Object[] row = new Object[columns];
						for (int i = 0; i < columns; i++) {
							row[i] = resultSet.getObject(i + 1);
						}
						rows.add((T) new Tuple(row));
					}
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return new QueryResult<>(rows);
	}
}
