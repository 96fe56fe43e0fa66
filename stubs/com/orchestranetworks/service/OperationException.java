// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service;

import com.onwbp.base.text.UserMessage;

import java.util.Locale;

public class OperationException extends Exception {
	private static final long serialVersionUID = 1L;

	private OperationException(String message) {
		super(message);
	}

	public static OperationException createError(String message) {
		return new OperationException(message);
	}

	public static OperationException createError(UserMessage message) {
		return new OperationException(message.formatMessage(Locale.getDefault()));
	}
}
