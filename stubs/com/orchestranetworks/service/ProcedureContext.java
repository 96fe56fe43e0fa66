// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service;

import com.onwbp.adaptation.Adaptation;
import com.onwbp.adaptation.AdaptationName;

import java.util.HashMap;

/**
 * Writes staged values into saved records.
 */
public class ProcedureContext {
	private boolean allPrivileges;
	private boolean triggerActivation = true;

	/**
	 * An empty context, whose values doModifyContent writes into the record.
	 */
	public ValueContextForUpdate getContext(AdaptationName name) {
		return new ValueContextForUpdate(new HashMap<>(), new HashMap<>());
	}

	/**
	 * No trigger runs and no permission is checked here, whatever the flags say; EBX does both.
	 */
	public void doModifyContent(Adaptation record, ValueContextForUpdate content) {
		record.getValues().putAll(content.getValues());
	}

	public boolean isAllPrivileges() {
		return allPrivileges;
	}

	public void setAllPrivileges(boolean allPrivileges) {
		this.allPrivileges = allPrivileges;
	}

	/**
	 * Host side: whether a write runs the table's triggers.
	 */
	public boolean isTriggerActivation() {
		return triggerActivation;
	}

	public void setTriggerActivation(boolean triggerActivation) {
		this.triggerActivation = triggerActivation;
	}
}
