/*
 * Tests IgnoreNullTrigger on modify for name and gender. An incoming null or -1 is replaced by the
 * previous value, but when ./Linked_Field_State is 1 the incoming values stay.
 */
package com.peldetia.scad.mdm.common.trigger;

import static com.peldetia.scad.mdm.common.TestHost.record;
import static com.peldetia.scad.mdm.common.TestHost.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.schema.trigger.ValueChanges;
import com.orchestranetworks.service.ValueContextForUpdate;
import org.junit.Test;

public class IgnoreNullTriggerTest {

	/**
	 * Builds a record with name null and gender -1, against previous values Sara and F, and runs
	 * one modify with the given linked state.
	 */
	private static ValueContextForUpdate modify(Object linkedFieldState) throws Exception {
		IgnoreNullTrigger trigger = new IgnoreNullTrigger();
		trigger.setPathToField("name,gender");
		trigger.setup(new TriggerSetupContext());
		ValueContextForUpdate person = record("./name", null, "./gender", "-1", "./Linked_Field_State",
				linkedFieldState);
		// The old side is a separate map. The new side is the record's own map, so the trigger
		// writes into the values the asserts read.
		ValueChanges changes = new ValueChanges(values("./name", "Sara", "./gender", "F"), person.getValues());
		trigger.handleBeforeModify(new BeforeModifyOccurrenceContext(person, null, changes));
		return person;
	}

	@Test
	public void keepsThePreviousValueForNullAndMinusOne() throws Exception {
		ValueContextForUpdate person = modify(null);

		assertEquals("Sara", person.getValue(Path.parse("./name")));
		assertEquals("F", person.getValue(Path.parse("./gender")));
	}

	@Test
	public void linkedFieldStateOneKeepsTheIncomingValues() throws Exception {
		ValueContextForUpdate person = modify(1);

		assertNull(person.getValue(Path.parse("./name")));
		assertEquals("-1", person.getValue(Path.parse("./gender")));
	}
}
