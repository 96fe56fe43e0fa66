// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema;

/**
 * An XML Schema type, such as "xs:string", "xs:int" or "xs:decimal".
 */
public class SchemaTypeName {
	private final String name;

	public SchemaTypeName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
