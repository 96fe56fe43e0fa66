// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.instance;

import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.SchemaNode;

import java.util.Map;

/**
 * A record's values and its fields' nodes, by path.
 */
public class ValueContext {
	private final Map<Path, Object> values;
	private final Map<Path, SchemaNode> nodes;

	public ValueContext(Map<Path, Object> values, Map<Path, SchemaNode> nodes) {
		this.values = values;
		this.nodes = nodes;
	}

	public Object getValue(Path path) {
		return values.get(path);
	}

	public SchemaNode getNode(Path path) {
		return nodes.get(path);
	}

	/**
	 * Host side: the values themselves.
	 */
	public Map<Path, Object> getValues() {
		return values;
	}
}
