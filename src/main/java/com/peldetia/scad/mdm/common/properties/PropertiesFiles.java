/*
 * Supplies the fixed directory and base file names that BundledConstraint joins into resource
 * bundle names, namely the text and error bundles under properties.
 */
package com.peldetia.scad.mdm.common.properties;

public final class PropertiesFiles {
	private static final String TEXT_PROPERTIES = "text";

	private static final String ERROR_PROPERTIES = "error";

	private static final String PROPERTIES_DIRECTORY = "properties";

	public static String getTextFileName() {
		return TEXT_PROPERTIES;
	}

	public static String getErrorMessageFileName() {
		return ERROR_PROPERTIES;
	}

	public static String getPropertiesDirectory() {
		return PROPERTIES_DIRECTORY;
	}

}
