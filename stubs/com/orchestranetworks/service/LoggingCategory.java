// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service;

import java.util.logging.Logger;

public class LoggingCategory {
	private static final LoggingCategory WORKFLOW = new LoggingCategory(Logger.getLogger("ebx.workflow"));

	private final Logger logger;

	private LoggingCategory(Logger logger) {
		this.logger = logger;
	}

	public static LoggingCategory getWorkflow() {
		return WORKFLOW;
	}

	public void debug(String message) {
		logger.fine(message);
	}
}
