package com.peldetia.scad.mdm.common.rest.json.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects RejectedResponse entries for a reply and creates the list lazily.
 */
public class RejectedRecords {
	private List<RejectedResponse> rejectedResponse;

	public List<RejectedResponse> getRejectedResponse() {
		return rejectedResponse;
	}

	public void setRejectedResponse(List<RejectedResponse> rejectedResponse) {
		this.rejectedResponse = rejectedResponse;
	}

	/**
	 * Appends the given RejectedResponse. The list is created on the first call, so the getter
	 * returns null until a record is added or a list is set.
	 */
	public void addAcceptedRecord(RejectedResponse rejectedResponse) {
		if (this.rejectedResponse == null) {
			this.rejectedResponse = new ArrayList<>();
		}
		this.rejectedResponse.add(rejectedResponse);
	}
}
