// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.onwbp.base.text;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A message kept in a resource bundle under a key, filled with its parameters when formatted.
 */
public class UserMessageRef extends UserMessage {
	private final String key;
	private final String bundleBaseName;
	private final Object[] parameters;
	private final ClassLoader classLoader;

	/**
	 * This stub drops the severity; EBX keeps it with the message.
	 */
	public UserMessageRef(Severity severity, String key, String bundleBaseName, Object[] parameters,
			ClassLoader classLoader) {
		this.key = key;
		this.bundleBaseName = bundleBaseName;
		this.parameters = parameters;
		this.classLoader = classLoader;
	}

	@Override
	public String formatMessage(Locale locale) {
		String pattern = ResourceBundle.getBundle(bundleBaseName, locale, classLoader).getString(key);
		return new MessageFormat(pattern, locale).format(parameters == null ? new Object[0] : parameters);
	}
}
