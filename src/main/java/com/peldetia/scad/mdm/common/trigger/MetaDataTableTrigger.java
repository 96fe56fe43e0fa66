/*
 * Checks dates and fills tracking metadata on records of its table before they are created or
 * modified. Each before-handler first gets a message from MetaDataTableRules.validateDates. It
 * then calls setTrackingMetaDataInformations with the session and a flag that is true on create
 * and false on modify. Only after that does it throw if the date message is non-null. The other
 * hooks just delegate to TableTrigger.
 */
package com.peldetia.scad.mdm.common.trigger;

import com.peldetia.scad.mdm.common.rule.MetaDataTableRules;
import com.onwbp.base.text.UserMessage;
import com.orchestranetworks.schema.trigger.AfterCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.AfterModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.NewTransientOccurrenceContext;
import com.orchestranetworks.schema.trigger.TableTrigger;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.service.OperationException;

public class MetaDataTableTrigger extends TableTrigger {

	/**
	 * Needs no parameters, so there is nothing to check at setup.
	 */
	@Override
	public void setup(TriggerSetupContext context) {
		
	}
	
	@Override
	public void handleNewContext(NewTransientOccurrenceContext context) {
		super.handleNewContext(context);
	}

	@Override
	public void handleAfterCreate(AfterCreateOccurrenceContext context) throws OperationException {
		super.handleAfterCreate(context);
	}

	@Override
	public void handleAfterModify(AfterModifyOccurrenceContext context) throws OperationException {
		super.handleAfterModify(context);
	}

	@Override
	public void handleBeforeCreate(BeforeCreateOccurrenceContext context) throws OperationException {
		// The date check result is held while the tracking fields are written, so the tracking
		// call runs even when the error below then refuses the create.
		UserMessage message = new MetaDataTableRules().validateDates(context.getOccurrenceContext());
		
		// The true flag marks this as a creation; the null argument is passed as it stands.
		MetaDataTableRules.setTrackingMetaDataInformations(context.getOccurrenceContext(),
				context.getOccurrenceContextForUpdate(),
				context.getSession(),
				null,
				true);
		
		if(message != null) {
			throw OperationException.createError(message);
		}
		
		super.handleBeforeCreate(context);
		
	}

	@Override
	public void handleBeforeModify(BeforeModifyOccurrenceContext context) throws OperationException {
		
		UserMessage message = new MetaDataTableRules().validateDates(context.getOccurrenceContext());
		
		// Same order as on create, but with the flag false so the tracking step treats the record
		// as modified.
		MetaDataTableRules.setTrackingMetaDataInformations(context.getOccurrenceContext(),
				context.getOccurrenceContextForUpdate(),
				context.getSession(),
				null,
				false);
		
		if(message != null) {
			throw OperationException.createError(message);
		}
		
		super.handleBeforeModify(context);
	}
	
}
