// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema.trigger;

import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.service.Session;
import com.orchestranetworks.service.ValueContextForUpdate;

/**
 * The record being saved: what the update context writes, the occurrence context reads.
 */
public class BeforeCreateOccurrenceContext {
	private final ValueContextForUpdate occurrence;
	private final Session session;

	public BeforeCreateOccurrenceContext(ValueContextForUpdate occurrence, Session session) {
		this.occurrence = occurrence;
		this.session = session;
	}

	public ValueContext getOccurrenceContext() {
		return occurrence;
	}

	public ValueContextForUpdate getOccurrenceContextForUpdate() {
		return occurrence;
	}

	public Session getSession() {
		return session;
	}
}
