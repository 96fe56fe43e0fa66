// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema.trigger;

import com.orchestranetworks.schema.Path;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A modification: the values before it and the values it brings.
 */
public class ValueChanges {
	private final Map<Path, Object> before;
	private final Map<Path, Object> after;

	public ValueChanges(Map<Path, Object> before, Map<Path, Object> after) {
		this.before = new HashMap<>(before);
		this.after = new HashMap<>(after);
	}

	/**
	 * Null when the modification leaves the value as it was.
	 */
	public ValueChange getChange(Path path) {
		Object valueBefore = before.get(path);
		return Objects.equals(valueBefore, after.get(path)) ? null : new ValueChange(valueBefore);
	}
}
