/*
 * Bean for one rejected record in a reply: its table, record id, an error code with its detail
 * text, and the source identifiers flattened from a SourceSystem.
 */
package com.peldetia.scad.mdm.common.rest.json.response;

import com.peldetia.scad.mdm.common.rest.json.SourceSystem;

public class RejectedResponse {

	private String recordId;

	private String table;

	private String errorCode;

	private String errorDetail;

	private String sourceSystemId;

	private String edmRowId;

	private String runId;

	/**
	 * The second argument becomes recordId. When sourceSystem is null, the three source fields
	 * stay null; otherwise the values are copied now, so later setter calls on the SourceSystem do
	 * not change this response.
	 */
	public RejectedResponse(String table, String personId, String errorCode, String errorDetail,
			SourceSystem sourceSystem) {
		this.recordId = personId;
		this.table = table;
		this.errorCode = errorCode;
		this.errorDetail = errorDetail;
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

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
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
	 * Lists all seven fields in declaration order, and unset fields show as "null".
	 */
	@Override
	public String toString() {
		return "RejectedResponse [recordId=" + recordId + ", table=" + table + ", errorCode=" + errorCode
				+ ", errorDetail=" + errorDetail + ", sourceSystemId=" + sourceSystemId + ", edmRowId=" + edmRowId
				+ ", runId=" + runId + "]";
	}

}
