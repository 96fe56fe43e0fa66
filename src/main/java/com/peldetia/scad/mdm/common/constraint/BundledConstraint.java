/*
 * Builds localized constraint messages from two resource bundles in the properties directory,
 * keyed by the runtime class name. The error helpers return an unformatted UserMessageRef with the
 * caller's severity. The documentation helpers use INFO severity and format the text right away
 * for the given locale. Every key starts from getPropertiesBaseKey and may get a dotted suffix,
 * and subclasses can override the three protected getters to change keys or bundles.
 */
package com.peldetia.scad.mdm.common.constraint;

import com.peldetia.scad.mdm.common.properties.PropertiesFiles;
import com.onwbp.base.text.Severity;
import com.onwbp.base.text.UserMessageRef;
import com.orchestranetworks.schema.InvalidSchemaException;

import java.io.File;
import java.util.Locale;

public class BundledConstraint {
	/**
	 * Passing null instead of a parameter array means the message has no parameters. The runtime
	 * class's loader is passed so that a subclass's own resources are found.
	 */
	protected UserMessageRef createDefaultErrorUserMessage(Severity severity) {
		return new UserMessageRef(severity, getPropertiesBaseKey(), getErrorBundleBaseName(), null,
				getClass().getClassLoader());
	}

	protected UserMessageRef createDefaultErrorUserMessage(Severity severity, String... messageParameters) {
		return new UserMessageRef(severity, getPropertiesBaseKey(), getErrorBundleBaseName(), messageParameters,
				getClass().getClassLoader());
	}

	protected UserMessageRef createErrorUserMessage(Severity severity) {
		return new UserMessageRef(severity, getPropertiesBaseKey(), getErrorBundleBaseName(), null,
				getClass().getClassLoader());
	}

	protected UserMessageRef createErrorUserMessage(Severity severity, String... messageParameters) {
		return new UserMessageRef(severity, getPropertiesBaseKey(), getErrorBundleBaseName(), messageParameters,
				getClass().getClassLoader());
	}

	protected UserMessageRef createErrorUserMessage(Severity severity, String endPropertiesKey,
			String... messageParameters) {
		// For a subclass named AgeCheck with endPropertiesKey "range", the lookup key is
		// "constraint.AgeCheck.range" in the error bundle.
		return new UserMessageRef(severity, getPropertiesBaseKey() + "." + endPropertiesKey,
				getErrorBundleBaseName(), messageParameters, getClass().getClassLoader());
	}

	protected UserMessageRef createErrorUserMessage(Severity severity, String endPropertiesKey) {
		return new UserMessageRef(severity, getPropertiesBaseKey() + "." + endPropertiesKey,
				getErrorBundleBaseName(), null, getClass().getClassLoader());
	}

	/**
	 * Unlike the createUserDocumentation overloads, this declares no InvalidSchemaException; it
	 * builds the same INFO message from the base key and returns it already formatted.
	 */
	public String createDefaultUserDocumentation(Locale locale, String... messageParameters) {
		UserMessageRef documentation = new UserMessageRef(Severity.INFO, this.getPropertiesBaseKey(),
				getDocumentationBundleBaseName(), messageParameters, getClass().getClassLoader());

		return documentation.formatMessage(locale);
	}

	public String createUserDocumentation(Locale locale) throws InvalidSchemaException {
		UserMessageRef documentation = new UserMessageRef(Severity.INFO, this.getPropertiesBaseKey(),
				getDocumentationBundleBaseName(), null, getClass().getClassLoader());

		return documentation.formatMessage(locale);
	}

	public String createUserDocumentation(Locale locale, String... messageParameters) throws InvalidSchemaException {
		UserMessageRef documentation = new UserMessageRef(Severity.INFO, this.getPropertiesBaseKey(),
				getDocumentationBundleBaseName(), messageParameters, getClass().getClassLoader());

		return documentation.formatMessage(locale);
	}

	public String createUserDocumentation(Locale locale, String endPropertiesKey, String... messageParameters)
			throws InvalidSchemaException {
		UserMessageRef documentation = new UserMessageRef(Severity.INFO,
				this.getPropertiesBaseKey() + "." + endPropertiesKey, getDocumentationBundleBaseName(),
				messageParameters, getClass().getClassLoader());

		return documentation.formatMessage(locale);
	}

	public String createUserDocumentation(Locale locale, String endPropertiesKey) throws InvalidSchemaException {
		UserMessageRef documentation = new UserMessageRef(Severity.INFO,
				this.getPropertiesBaseKey() + "." + endPropertiesKey, getDocumentationBundleBaseName(), null,
				getClass().getClassLoader());

		return documentation.formatMessage(locale);
	}

	/**
	 * Uses the simple name of the runtime class, so each subclass gets its own key; for a subclass
	 * AgeCheck this is "constraint.AgeCheck".
	 */
	protected String getPropertiesBaseKey() {
		return "constraint." + this.getClass().getSimpleName();
	}

	protected String getDocumentationBundleBaseName() {
		// Documentation texts come from the text bundle and error texts from the error bundle, both
		// in the properties directory.
		return PropertiesFiles.getPropertiesDirectory() + File.separator
				+ PropertiesFiles.getTextFileName();
	}

	/**
	 * Joins the directory and base name, giving "properties/error" where the file separator is a
	 * slash.
	 */
	protected String getErrorBundleBaseName() {
		return PropertiesFiles.getPropertiesDirectory() + File.separator
				+ PropertiesFiles.getErrorMessageFileName();
	}
}
