// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.query;

/**
 * One row of a query result. Columns are numbered from 0.
 */
public class Tuple {
	private final Object[] columns;

	public Tuple(Object[] columns) {
		this.columns = columns;
	}

	public Object get(int index) {
		return columns[index];
	}
}
