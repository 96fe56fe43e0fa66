/*
 * Collects AcceptedResponse entries for a reply; the list stays null until the first add creates
 * it.
 */
package com.peldetia.scad.mdm.common.rest.json.response;

import java.util.ArrayList;
import java.util.List;

public class AcceptedRecords {
	private List<AcceptedResponse> acceptedResponse;

	public List<AcceptedResponse> getAcceptedResponse() {
		return acceptedResponse;
	}

	public void setAcceptedResponse(List<AcceptedResponse> acceptedResponse) {
		this.acceptedResponse = acceptedResponse;
	}

	/**
	 * Both add methods create the list on first use, so getAcceptedResponse returns null if
	 * nothing was ever added or set.
	 */
	public void addAcceptedRecord(AcceptedResponse record) {
		if (acceptedResponse == null) {
			acceptedResponse = new ArrayList<>();
		}
		acceptedResponse.add(record);
	}
	
	/**
	 * Appends every entry of the given list in order; if a list was passed to the setter earlier,
	 * that same list grows.
	 */
	public void addAcceptedRecord(List<AcceptedResponse> response) {
		if (acceptedResponse == null) {
			acceptedResponse = new ArrayList<>();
		}
		acceptedResponse.addAll(response);
	}

}
