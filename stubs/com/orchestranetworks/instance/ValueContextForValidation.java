// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.instance;

import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The record around the value of one field being validated, and the errors found.
 */
public class ValueContextForValidation extends ValueContext {
	private final SchemaNode node;
	private final List<String> errors = new ArrayList<>();

	public ValueContextForValidation(Map<Path, Object> values, Map<Path, SchemaNode> nodes, Path path) {
		super(values, nodes);
		this.node = nodes.get(path);
	}

	public SchemaNode getNode() {
		return node;
	}

	public void addError(String message) {
		errors.add(message);
	}

	/**
	 * Host side: the errors added.
	 */
	public List<String> getErrors() {
		return errors;
	}
}
