/*
 * Tests the audit rules on a saved Person record in a Master dataspace, created by loader with
 * fixed created and modified dates. Each rule call must restore the procedure context to no full
 * privileges with triggers on. The tests cover filling only an empty created timestamp, copying
 * the creator and dates, taking the updater from the session when changes are given, and
 * truncating a date to midnight.
 */
package com.peldetia.scad.mdm.common.rule;

import static com.peldetia.scad.mdm.common.TestHost.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.onwbp.adaptation.Adaptation;
import com.onwbp.adaptation.AdaptationName;
import com.orchestranetworks.instance.HomeKey;
import com.orchestranetworks.instance.Repository;
import com.orchestranetworks.schema.trigger.ValueChanges;
import com.orchestranetworks.service.ProcedureContext;
import com.orchestranetworks.service.Profile;
import com.orchestranetworks.service.Session;
import com.peldetia.scad.mdm.common.path.AuditDetailsPath;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MetaDataTableRulesTest {
	/**
	 * One million and two million ms after the epoch, so the asserts can tell the created date
	 * from the modified one.
	 */
	private final Date created = new Date(1000000L);
	private final Date modified = new Date(2000000L);
	private final Adaptation record = new Adaptation(
			Repository.getDefault().createHome(HomeKey.forBranchName("Master")), AdaptationName.forName("Person-1"),
			Profile.forUser("loader"), created, modified);
	private final ProcedureContext procedure = new ProcedureContext();
	private final Session session = new Session(Profile.forUser("clerk"), Locale.ENGLISH);

	/**
	 * Whatever the rules switch on while writing, they must leave full privileges off and trigger
	 * activation on.
	 */
	private void assertSettingsPutBack() {
		assertFalse(procedure.isAllPrivileges());
		assertTrue(procedure.isTriggerActivation());
	}

	@Test
	public void fillsOnlyAnEmptyCreatedTimestamp() throws Exception {
		MetaDataTableRules.setTrackingMetaDataInformations(record, procedure);
		Date filled = record.getDate(AuditDetailsPath._AuditDetails_CreatedTimestamp);
		assertNotNull(filled);
		assertSettingsPutBack();

		// A timestamp that is already set must survive a second call unchanged.
		record.getValues().put(AuditDetailsPath._AuditDetails_CreatedTimestamp, created);
		MetaDataTableRules.setTrackingMetaDataInformations(record, procedure);
		assertEquals(created, record.getDate(AuditDetailsPath._AuditDetails_CreatedTimestamp));
	}

	@Test
	public void fillsAuditFieldsFromTheRecordAndTheSession() throws Exception {
		// No changes and true: both By fields take the creator loader, and the timestamps come
		// from the record's own dates.
		MetaDataTableRules.setTrackingMetaDataInformations(record, procedure, session, null, true);
		assertEquals("loader", record.getString(AuditDetailsPath._AuditDetails_CreatedBy));
		assertEquals("loader", record.getString(AuditDetailsPath._AuditDetails_UpdatedBy));
		assertEquals(created, record.getDate(AuditDetailsPath._AuditDetails_CreatedTimestamp));
		assertEquals(modified, record.getDate(AuditDetailsPath._AuditDetails_UpdatedTimestamp));
		assertSettingsPutBack();

		// With a change and false, createdBy stays loader while updatedBy becomes the session user
		// clerk.
		ValueChanges changes = new ValueChanges(values("./name", "Sara"), values("./name", "Sarah"));
		MetaDataTableRules.setTrackingMetaDataInformations(record, procedure, session, changes, false);
		assertEquals("loader", record.getString(AuditDetailsPath._AuditDetails_CreatedBy));
		assertEquals("clerk", record.getString(AuditDetailsPath._AuditDetails_UpdatedBy));
	}

	@Test
	public void dropsTheTimeOfDay() {
		Calendar calendar = Calendar.getInstance();
		// 14:35:10 on that day should come back as 00:00:00.000 of the same day in the default
		// time zone.
		calendar.set(2026, Calendar.MARCH, 14, 14, 35, 10);
		Date midnight = MetaDataTableRules.setDateWithoutTime(calendar.getTime());

		calendar.set(2026, Calendar.MARCH, 14, 0, 0, 0);
		// The six-argument set keeps the milliseconds from getInstance, so they are cleared for an
		// exact match.
		calendar.set(Calendar.MILLISECOND, 0);
		assertEquals(calendar.getTime(), midnight);
	}
}
