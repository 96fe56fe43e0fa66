/*
 * Bean for one record that produced an error message, holding the table, record id and message
 * text together with the source identifiers of the record it came from.
 */
package com.peldetia.scad.mdm.common.rest.json.response;

import com.peldetia.scad.mdm.common.rest.json.SourceSystem;

public class ErrorMessageResponse {
	private String table;
	private String recordId;
	private String errorMessage;
	private String sourceSystemId;
	private String edmRowId;
	private String runId;

	/**
	 * The arguments map in order to table, recordId and errorMessage. With a null sourceSystem the
	 * source fields stay null; otherwise the three ids are read once here and copied, so this
	 * response keeps them even if the SourceSystem is changed afterwards.
	 */
	public ErrorMessageResponse(String pTable, String pRecordId, String pErrorMessage, SourceSystem sourceSystem) {
		this.table = pTable;
		this.recordId = pRecordId;
		this.errorMessage = pErrorMessage;
		if (sourceSystem != null) {
			this.sourceSystemId = sourceSystem.getSourceSystemId();
			this.edmRowId = sourceSystem.getEdmRowId();
			this.runId = sourceSystem.getRunId();

		}
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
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

	@Override
	public String toString() {
		// Prints every field, and absent values appear as "null".
		return "ErrorMessageResponse [table=" + table + ", recordId=" + recordId + ", errorMessage=" + errorMessage
				+ ", sourceSystemId=" + sourceSystemId + ", edmRowId=" + edmRowId + ", runId=" + runId + "]";
	}

}
