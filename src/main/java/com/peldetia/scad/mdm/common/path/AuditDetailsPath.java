/*
 * Holds parsed relative schema paths to an auditDetails group and its four creator and updater
 * fields, so callers share one Path per field instead of parsing strings again.
 */
package com.peldetia.scad.mdm.common.path;

import com.orchestranetworks.schema.Path;

public class AuditDetailsPath {
	public static final Path _AuditDetails = Path.parse("./auditDetails");

	public static final Path _AuditDetails_CreatedBy = Path.parse("./auditDetails/createdBy");

	public static final Path _AuditDetails_CreatedTimestamp = Path.parse("./auditDetails/createdTimestamp");

	public static final Path _AuditDetails_UpdatedBy = Path.parse("./auditDetails/updatedBy");

	public static final Path _AuditDetails_UpdatedTimestamp = Path.parse("./auditDetails/updatedTimestamp");
}
