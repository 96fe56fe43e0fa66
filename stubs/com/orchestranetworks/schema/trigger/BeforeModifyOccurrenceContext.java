// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema.trigger;

import com.orchestranetworks.service.Session;
import com.orchestranetworks.service.ValueContextForUpdate;

public class BeforeModifyOccurrenceContext extends BeforeCreateOccurrenceContext {
	private final ValueChanges changes;

	public BeforeModifyOccurrenceContext(ValueContextForUpdate occurrence, Session session, ValueChanges changes) {
		super(occurrence, session);
		this.changes = changes;
	}

	public ValueChanges getChanges() {
		return changes;
	}
}
