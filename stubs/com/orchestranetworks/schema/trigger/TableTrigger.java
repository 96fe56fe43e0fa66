// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema.trigger;

import com.orchestranetworks.service.OperationException;

/**
 * A table's trigger: the handlers do nothing unless a subclass overrides them.
 */
public abstract class TableTrigger {

	public abstract void setup(TriggerSetupContext context);

	public void handleNewContext(NewTransientOccurrenceContext context) {
	}

	public void handleBeforeCreate(BeforeCreateOccurrenceContext context) throws OperationException {
	}

	public void handleAfterCreate(AfterCreateOccurrenceContext context) throws OperationException {
	}

	public void handleBeforeModify(BeforeModifyOccurrenceContext context) throws OperationException {
	}

	public void handleAfterModify(AfterModifyOccurrenceContext context) throws OperationException {
	}
}
