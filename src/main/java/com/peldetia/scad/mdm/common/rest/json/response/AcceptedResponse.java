/*
 * Bean describing one accepted record in a reply: its table, label and record id, plus the source
 * identifiers copied flat from a SourceSystem.
 */
package com.peldetia.scad.mdm.common.rest.json.response;

import com.peldetia.scad.mdm.common.rest.json.SourceSystem;

public class AcceptedResponse {

	private String recordId;

	private String table;

	private String label;

	private String sourceSystemId;

	private String edmRowId;

	private String runId;

	/**
	 * The arguments come in the order table, label, then the record id, which is stored as
	 * recordId. A null sourceSystem leaves the three source fields null; otherwise their current
	 * values are copied, so later setter calls on the SourceSystem do not reach this object.
	 */
	public AcceptedResponse(String pTable, String pLabel, String personId, SourceSystem sourceSystem) {
		this.recordId = personId;
		this.table = pTable;
		this.label=pLabel;
		if (sourceSystem != null) {
			this.sourceSystemId = sourceSystem.getSourceSystemId();
			this.edmRowId = sourceSystem.getEdmRowId();
			this.runId = sourceSystem.getRunId();

		}
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getTable() {
		return table;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getSourceSystemId() {
		return sourceSystemId;
	}

	public void setSourceSystemId(String sourceSystemId) {
		this.sourceSystemId = sourceSystemId;
	}

	public String getEdmRowId() {
		return edmRowId;
	}

	public void setEdmRowId(String edmRowId) {
		this.edmRowId = edmRowId;
	}

	public String getRunId() {
		return runId;
	}

	public void setRunId(String runId) {
		this.runId = runId;
	}

	/**
	 * Lists all six fields, and unset ones print as "null".
	 */
	@Override
	public String toString() {
		return "AcceptedResponse [recordId=" + recordId + ", table=" + table + ", label=" + label + ", sourceSystemId="
				+ sourceSystemId + ", edmRowId=" + edmRowId + ", runId=" + runId + "]";
	}




}
