/*
 * Checks that CommonMassUpdateTrigger, set to /root/Person, swaps a configured current value for
 * its new value on both create and modify. It also checks that rules configured for another table
 * are ignored.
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
import org.junit.Test;

public class CommonMassUpdateTriggerTest {

	@Test
	public void replacesConfiguredValueOnCreateAndModify() throws Exception {
		Adaptation common = TestHost.createCommon();
		TestHost.massUpdate(common, "F1", "/root/Person", "./status", "OLD", "NEW");
		// The same OLD to NEW rule for ./name in /root/Other must leave the Person record's name
		// alone.
		TestHost.massUpdate(common, "F2", "/root/Other", "./name", "OLD", "NEW");
		CommonMassUpdateTrigger trigger = new CommonMassUpdateTrigger();
		trigger.setPathToTablePath("/root/Person");
		trigger.setup(new TriggerSetupContext());

		ValueContextForUpdate person = record("./status", "OLD", "./name", "OLD");
		// The mass update needs no session, so null is passed.
		trigger.handleBeforeCreate(new BeforeCreateOccurrenceContext(person, null));
		assertEquals("NEW", person.getValue(Path.parse("./status")));
		assertEquals("OLD", person.getValue(Path.parse("./name")));

		// Reset to OLD so the modify step is tested on its own rather than on what create left.
		person.setValue("OLD", Path.parse("./status"));
		trigger.handleBeforeModify(new BeforeModifyOccurrenceContext(person, null, null));
		assertEquals("NEW", person.getValue(Path.parse("./status")));
	}
}
