/*
 * Wrapper for a list of ErrorMessageResponse entries; it has no add method, so the list is only
 * ever set whole.
 */
package com.peldetia.scad.mdm.common.rest.json.response;

import java.util.List;

public class ErrorMessageRecords {
	private List<ErrorMessageResponse> errorMessageResponse;

	public List<ErrorMessageResponse> getErrorMessageResponse() {
		return errorMessageResponse;
	}

	public void setErrorMessageResponse(List<ErrorMessageResponse> errorMessageResponse) {
		this.errorMessageResponse = errorMessageResponse;
	}
}
