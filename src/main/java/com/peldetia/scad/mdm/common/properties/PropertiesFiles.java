package com.peldetia.scad.mdm.common.properties;

/**
 * Each getter returns its own literal rather than the matching constant. A changed name must be
 * edited in both places to stay consistent.
 */
public final class PropertiesFiles {
	private static final String TEXT_PROPERTIES = "text";

	private static final String ERROR_PROPERTIES = "error";

	private static final String PROPERTIES_DIRECTORY = "properties";

	public static String getTextFileName() {
		return "text";
	}

	public static String getErrorMessageFileName() {
		return "error";
	}

	public static String getPropertiesDirectory() {
		return "properties";
	}

}
