// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.query;

import java.util.Iterator;
import java.util.List;

public class QueryResult<T> implements Iterable<T> {
	private final List<T> rows;

	public QueryResult(List<T> rows) {
		this.rows = rows;
	}

	@Override
	public Iterator<T> iterator() {
		return rows.iterator();
	}

	/**
	 * Does nothing: the rows are read when the query runs, so nothing is held open.
	 */
	public void close() {
	}
}
