/*
 * Tests the combined trigger, which applies the /root/Person mass update and then maps country for
 * the record's source system from the lookup mapping table. Either the source code or either
 * description gives the target code. configure seeds fresh Common data and sets up the trigger
 * before each test.
 */
package com.peldetia.scad.mdm.common.trigger;

import static com.peldetia.scad.mdm.common.TestHost.record;
import static org.junit.Assert.assertEquals;

import com.onwbp.adaptation.Adaptation;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.service.ValueContextForUpdate;
import com.peldetia.scad.mdm.common.TestHost;
import org.junit.Before;
import org.junit.Test;

public class LookupAndCommonMassUpdateTriggerTest {
	/**
	 * JUnit creates a new test instance for each test, so each test gets its own trigger.
	 */
	private LookupAndCommonMassUpdateTrigger trigger = new LookupAndCommonMassUpdateTrigger();

	@Before
	public void configure() {
		Adaptation common = TestHost.createCommon();
		TestHost.massUpdate(common, "F1", "/root/Person", "./status", "A", "ACTIVE");
		// Row for source system ERP and type country: code 966, two descriptions, target SA.
		common.execute("INSERT INTO \"/root/SourceSystem/LKMappingTable\" VALUES (?, ?, ?, ?, ?, ?)", "ERP",
				"country", "966", "Saudi Arabia", "السعودية", "SA");
		trigger.setPathToTablePath("/root/Person");
		trigger.setPathToSourceField("code");
		trigger.setPathToLookupField("country");
		trigger.setup(new TriggerSetupContext());
	}

	@Test
	public void replacesThenMapsTheSourceCode() throws Exception {
		// In one create, status A becomes ACTIVE and code 966 becomes SA.
		ValueContextForUpdate person = record("./sourceSystem/code", "ERP", "./status", "A", "./country", "966");
		trigger.handleBeforeCreate(new BeforeCreateOccurrenceContext(person, null));

		assertEquals("ACTIVE", person.getValue(Path.parse("./status")));
		assertEquals("SA", person.getValue(Path.parse("./country")));
	}

	@Test
	public void mapsEitherDescription() throws Exception {
		// The first description maps to SA. The other description is then written in, and a second
		// modify maps it to SA as well.
		ValueContextForUpdate person = record("./sourceSystem/code", "ERP", "./country", "Saudi Arabia");
		trigger.handleBeforeModify(new BeforeModifyOccurrenceContext(person, null, null));
		assertEquals("SA", person.getValue(Path.parse("./country")));

		person.setValue("السعودية", Path.parse("./country"));
		trigger.handleBeforeModify(new BeforeModifyOccurrenceContext(person, null, null));
		assertEquals("SA", person.getValue(Path.parse("./country")));
	}
}
