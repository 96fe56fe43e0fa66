/*
 * Tests LookupMappingTrigger, which replaces each listed field's source code with the target code
 * from the mapping table. The row used must match the record's source system and the field's
 * paired lookup type.
 */
package com.peldetia.scad.mdm.common.trigger;

import static com.peldetia.scad.mdm.common.TestHost.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.onwbp.adaptation.Adaptation;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.service.OperationException;
import com.orchestranetworks.service.ValueContextForUpdate;
import com.peldetia.scad.mdm.common.TestHost;
import org.junit.Test;

public class LookupMappingTriggerTest {

	/**
	 * Builds and sets up a trigger from comma-separated lists. Fields and types are paired by
	 * position, so gender goes with GENDER and country with CTRY.
	 */
	private static LookupMappingTrigger trigger(String fields, String types) {
		LookupMappingTrigger trigger = new LookupMappingTrigger();
		trigger.setPathToSourceField("code");
		trigger.setPathToLookupField(fields);
		trigger.setPathToLookupType(types);
		trigger.setup(new TriggerSetupContext());
		return trigger;
	}

	@Test
	public void mapsSourceCodesOfTheRecordsSourceSystem() throws Exception {
		Adaptation common = TestHost.createCommon();
		String mapping = "INSERT INTO \"/root/SourceSystem/LKMappingTable\" VALUES (?, ?, ?, ?, ?, ?)";
		common.execute(mapping, "ERP", "GENDER", "M", "Male", null, "1");
		// This CRM row is there to show that another source system's mapping for X is not used.
		common.execute(mapping, "CRM", "CTRY", "X", "Other", null, "WRONG");
		common.execute(mapping, "ERP", "CTRY", "966", "Saudi Arabia", null, "SA");
		LookupMappingTrigger trigger = trigger("gender,country", "GENDER,CTRY");

		// Under ERP, M maps to 1, but X has no ERP row and stays X.
		ValueContextForUpdate person = record("./sourceSystem/code", "ERP", "./gender", "M", "./country", "X");
		trigger.handleBeforeCreate(new BeforeCreateOccurrenceContext(person, null));
		assertEquals("1", person.getValue(Path.parse("./gender")));
		assertEquals("X", person.getValue(Path.parse("./country")));

		// 966 has an ERP row, so modify turns it into SA.
		person.setValue("966", Path.parse("./country"));
		trigger.handleBeforeModify(new BeforeModifyOccurrenceContext(person, null, null));
		assertEquals("SA", person.getValue(Path.parse("./country")));
	}

	@Test
	public void listsOfDifferentLengthsFail() {
		TestHost.createCommon();
		// Two fields with one type pass setup in the helper. The mismatch shows only when a record
		// is handled, as an OperationException.
		LookupMappingTrigger trigger = trigger("gender,country", "GENDER");

		assertThrows(OperationException.class, () -> trigger
				.handleBeforeCreate(new BeforeCreateOccurrenceContext(record("./sourceSystem/code", "ERP"), null)));
	}
}
