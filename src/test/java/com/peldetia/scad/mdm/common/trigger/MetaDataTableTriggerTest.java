/*
 * Tests MetaDataTableTrigger, which fills the audit details from the session user and the current
 * time. On create it fills only the empty audit fields and keeps given ones; on modify it
 * overwrites the updater and update time.
 */
package com.peldetia.scad.mdm.common.trigger;

import static com.peldetia.scad.mdm.common.TestHost.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.service.Profile;
import com.orchestranetworks.service.Session;
import com.orchestranetworks.service.ValueContextForUpdate;
import com.peldetia.scad.mdm.common.path.AuditDetailsPath;
import org.junit.Test;

import java.util.Date;
import java.util.Locale;

public class MetaDataTableTriggerTest {
	private final MetaDataTableTrigger trigger = new MetaDataTableTrigger();
	private final Session session = new Session(Profile.forUser("clerk"), Locale.ENGLISH);

	@Test
	public void createFillsTheEmptyAuditFieldsAndKeepsGivenOnes() throws Exception {
		// Epoch zero is given as the creation time, to show that create keeps it.
		Date given = new Date(0);
		ValueContextForUpdate person = record("./auditDetails/createdBy", "loader", "./auditDetails/createdTimestamp",
				given);
		trigger.handleBeforeCreate(new BeforeCreateOccurrenceContext(person, session));

		assertEquals("loader", person.getValue(AuditDetailsPath._AuditDetails_CreatedBy));
		assertEquals(given, person.getValue(AuditDetailsPath._AuditDetails_CreatedTimestamp));
		// updatedBy was not given, so create takes the session user clerk.
		assertEquals("clerk", person.getValue(AuditDetailsPath._AuditDetails_UpdatedBy));
		assertNotNull(person.getValue(AuditDetailsPath._AuditDetails_UpdatedTimestamp));
	}

	@Test
	public void modifyOverwritesTheUpdater() throws Exception {
		ValueContextForUpdate person = record("./auditDetails/updatedBy", "loader", "./auditDetails/updatedTimestamp",
				new Date(0));
		trigger.handleBeforeModify(new BeforeModifyOccurrenceContext(person, session, null));

		assertEquals("clerk", person.getValue(AuditDetailsPath._AuditDetails_UpdatedBy));
		// The previous time was 0, so any later time shows it was overwritten.
		assertTrue(((Date) person.getValue(AuditDetailsPath._AuditDetails_UpdatedTimestamp)).getTime() > 0);
	}
}
