/*
 * Checks that accepted, rejected and error responses take the source system id, EDM row id and run
 * id as values when built. Changing the SourceSystem afterwards leaves them unchanged, and a null
 * source system leaves those fields null.
 */
package com.peldetia.scad.mdm.common.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldetia.scad.mdm.common.rest.json.SourceSystem;
import com.peldetia.scad.mdm.common.rest.json.response.AcceptedRecords;
import com.peldetia.scad.mdm.common.rest.json.response.AcceptedResponse;
import com.peldetia.scad.mdm.common.rest.json.response.ErrorMessageResponse;
import com.peldetia.scad.mdm.common.rest.json.response.RejectedRecords;
import com.peldetia.scad.mdm.common.rest.json.response.RejectedResponse;
import org.junit.Test;

import java.util.Collections;

public class ResponsesTest {

	@Test
	public void entriesCopyTheSourceSystem() {
		SourceSystem source = new SourceSystem("ERP", "R-17", "42");
		AcceptedRecords accepted = new AcceptedRecords();
		accepted.addAcceptedRecord(new AcceptedResponse("/root/Person", "Sara", "P1", source));
		// The list form adds entries in bulk; this entry has no source system.
		accepted.addAcceptedRecord(Collections.singletonList(new AcceptedResponse("/root/Person", "Ali", "P2", null)));
		RejectedRecords rejected = new RejectedRecords();
		rejected.addAcceptedRecord(new RejectedResponse("/root/Person", "P3", "E1", "Name is missing", source));
		ErrorMessageResponse error = new ErrorMessageResponse("/root/Person", "P4", "Failed", source);
		// Changed after every response was built; the asserts expect 42 and the other original
		// values to remain.
		source.setRunId("43");

		assertEquals("42", accepted.getAcceptedResponse().get(0).getRunId());
		assertNull(accepted.getAcceptedResponse().get(1).getSourceSystemId());
		assertEquals("R-17", rejected.getRejectedResponse().get(0).getEdmRowId());
		assertEquals("ERP", error.getSourceSystemId());
	}
}
