/*
 * Mutable bean that carries the three identifiers of a record's origin: source system id, row id
 * and run id. The response classes copy these values into their own fields when they are given
 * one.
 */
package com.peldetia.scad.mdm.common.rest.json;

public class SourceSystem {

	private String sourceSystemId;
	private String edmRowId;
	private String runId;

	/**
	 * Leaves all three fields null so they can be filled through the setters.
	 */
	public SourceSystem() {
	}

	public SourceSystem(String sourceSystemId, String edmRowId, String runId) {
		this.sourceSystemId = sourceSystemId;
		this.edmRowId = edmRowId;
		this.runId = runId;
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
		return "SourceSystem [sourceSystemId=" + sourceSystemId + ", edmRowId=" + edmRowId + ", runId=" + runId + "]";
	}

}
