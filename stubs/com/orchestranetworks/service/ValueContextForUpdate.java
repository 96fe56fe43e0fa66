// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service;

import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.SchemaNode;

import java.util.Map;

public class ValueContextForUpdate extends ValueContext {

	public ValueContextForUpdate(Map<Path, Object> values, Map<Path, SchemaNode> nodes) {
		super(values, nodes);
	}

	public void setValue(Object value, Path path) {
		getValues().put(path, value);
	}

	/**
	 * Does nothing: the stand-in keeps no access rights.
	 */
	public void setPrivilegeForNode(Path path) {
	}
}
