/*
 * Checks that the setup of each configurable trigger throws IllegalArgumentException when a
 * required parameter is blank or was never set.
 */
package com.peldetia.scad.mdm.common.trigger;

import static org.junit.Assert.assertThrows;

import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import org.junit.Test;

public class TriggerSetupTest {

	@Test
	public void setupRefusesAnEmptyParameter() {
		CommonMassUpdateTrigger massUpdate = new CommonMassUpdateTrigger();
		// A single space counts as empty.
		massUpdate.setPathToTablePath(" ");
		assertThrows(IllegalArgumentException.class, () -> massUpdate.setup(new TriggerSetupContext()));

		assertThrows(IllegalArgumentException.class, () -> new LookupMappingTrigger().setup(new TriggerSetupContext()));

		LookupAndCommonMassUpdateTrigger lookupAndMassUpdate = new LookupAndCommonMassUpdateTrigger();
		// The table path alone is not enough; the combined trigger's lookup parameters are still
		// unset.
		lookupAndMassUpdate.setPathToTablePath("/root/Person");
		assertThrows(IllegalArgumentException.class, () -> lookupAndMassUpdate.setup(new TriggerSetupContext()));

		assertThrows(IllegalArgumentException.class, () -> new IgnoreNullTrigger().setup(new TriggerSetupContext()));
	}
}
