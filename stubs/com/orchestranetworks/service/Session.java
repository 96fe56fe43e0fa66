// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service;

import java.util.Locale;

public class Session {
	private final UserReference userReference;
	private final Locale locale;

	public Session(UserReference userReference, Locale locale) {
		this.userReference = userReference;
		this.locale = locale;
	}

	public UserReference getUserReference() {
		return userReference;
	}

	public Locale getLocale() {
		return locale;
	}
}
