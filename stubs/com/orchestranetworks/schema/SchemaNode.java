// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema;

import java.util.Locale;

/**
 * A field of a table: its label and its XML Schema type.
 */
public class SchemaNode {
	private final String label;
	private final SchemaTypeName xsTypeName;

	public SchemaNode(String label, SchemaTypeName xsTypeName) {
		this.label = label;
		this.xsTypeName = xsTypeName;
	}

	/**
	 * Locale ignored here; EBX localizes the label for it.
	 */
	public String getLabel(Locale locale) {
		return label;
	}

	public SchemaTypeName getXsTypeName() {
		return xsTypeName;
	}
}
