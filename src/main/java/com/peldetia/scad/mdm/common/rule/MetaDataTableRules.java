package com.peldetia.scad.mdm.common.rule;

import com.peldetia.scad.mdm.common.constraint.BundledConstraint;
import com.peldetia.scad.mdm.common.path.AuditDetailsPath;
import com.onwbp.adaptation.Adaptation;
import com.onwbp.base.text.UserMessage;
import com.onwbp.org.apache.commons.lang3.BooleanUtils;
import com.onwbp.org.apache.commons.lang3.StringUtils;
import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.trigger.ValueChanges;
import com.orchestranetworks.service.OperationException;
import com.orchestranetworks.service.ProcedureContext;
import com.orchestranetworks.service.Profile;
import com.orchestranetworks.service.Session;
import com.orchestranetworks.service.ValueContextForUpdate;
import com.orchestranetworks.service.directory.DirectoryHandler;

import java.util.Calendar;
import java.util.Date;

/**
 * Fills the audit fields of a record: created by, updated by, created timestamp and updated
 * timestamp.
 */
public class MetaDataTableRules extends BundledConstraint {

    public UserMessage validateDates(ValueContext context) {
        return null;
    }

    /**
     * @param record Adaptation
     * @param procedureContext Procedure Context
     * @throws OperationException Operation exception
     */
    public static void setTrackingMetaDataInformations(Adaptation record, ProcedureContext procedureContext)
            throws OperationException {

        // Fills only the creation timestamp of a saved record, and only when it is empty. A record
        // that already has one is left untouched, and no modify is issued.
        ValueContextForUpdate valueContextForUpdate = procedureContext.getContext(record.getAdaptationName());
        // if Created date is empty set the created date with the current date
        Date createDate = record.getDate(AuditDetailsPath._AuditDetails_CreatedTimestamp);

        if (createDate == null) {

            // The privilege on the node is granted before the value is written, as in the other
            // variants.
            valueContextForUpdate.setPrivilegeForNode(AuditDetailsPath._AuditDetails_CreatedTimestamp);
            valueContextForUpdate.setValue(new Date(), AuditDetailsPath._AuditDetails_CreatedTimestamp);

            //Save the old privilege
            Boolean oldPrivilege = procedureContext.isAllPrivileges();

            //Set allPrivileges to true
            procedureContext.setAllPrivileges(true);

            //Disable the trigger before modify content.
            procedureContext.setTriggerActivation(false);

            // Triggers are off and all privileges are on only around this write. This way the
            // audit update does not re-run table triggers and is not limited by the user's rights.
            // Both settings are put back right after.
            procedureContext.doModifyContent(record, valueContextForUpdate);

            //set the trigger activation back to true
            procedureContext.setTriggerActivation(true);

            //Set the allPrivileges back to its old value
            procedureContext.setAllPrivileges(oldPrivilege);
        }
    }

    /**
     * @param valueContext Value Context
     * @param occurrenceContext Occurrence context for update
     * @param session Session
     * @param changes Value Changes
     * @param isCreation is creation
     * @throws OperationException Operation exception
     */
    public static void setTrackingMetaDataInformations(ValueContext valueContext, ValueContextForUpdate occurrenceContext, Session session,
            ValueChanges changes, boolean isCreation) throws OperationException {

        // This variant is for use inside a trigger. It only stages values in occurrenceContext,
        // and the caller's operation stores them. The changes argument is not read here.
        String creationBy = (String) valueContext.getValue(AuditDetailsPath._AuditDetails_CreatedBy);
        String updateBy = (String) valueContext.getValue(AuditDetailsPath._AuditDetails_UpdatedBy);

        Date createdDate = (Date) valueContext.getValue(AuditDetailsPath._AuditDetails_CreatedTimestamp);
        Date updatedDate = (Date) valueContext.getValue(AuditDetailsPath._AuditDetails_UpdatedTimestamp);

        // Creation
        if (BooleanUtils.isTrue(isCreation)) {

            // On creation, each audit field is filled only when it is blank or null, so values
            // supplied by the caller are kept.
            if (StringUtils.isBlank(creationBy)) {

                // This stores the session user id. The Adaptation variant below stores a display
                // name instead.
                setNodeValue(occurrenceContext, AuditDetailsPath._AuditDetails_CreatedBy, session.getUserReference().getUserId());
            }
            if (StringUtils.isBlank(updateBy)) {

                setNodeValue(occurrenceContext, AuditDetailsPath._AuditDetails_UpdatedBy, session.getUserReference().getUserId());
            }
            // if Created date is empty set the created date with the current date
            if (createdDate == null) {

                occurrenceContext.setPrivilegeForNode(AuditDetailsPath._AuditDetails_CreatedTimestamp);
                occurrenceContext.setValue(new Date(), AuditDetailsPath._AuditDetails_CreatedTimestamp);
            }
            // if Updated date is empty set the updated date with the current date
            if (updatedDate == null) {

                occurrenceContext.setPrivilegeForNode(AuditDetailsPath._AuditDetails_UpdatedTimestamp);
                occurrenceContext.setValue(new Date(), AuditDetailsPath._AuditDetails_UpdatedTimestamp);
            }
        } else {

            // On modification, the update timestamp and the updater are always overwritten,
            // whatever the incoming values are.
            occurrenceContext.setPrivilegeForNode(AuditDetailsPath._AuditDetails_UpdatedTimestamp);
            occurrenceContext.setValue(new Date(), AuditDetailsPath._AuditDetails_UpdatedTimestamp);

            setNodeValue(occurrenceContext, AuditDetailsPath._AuditDetails_UpdatedBy, session.getUserReference().getUserId());
        }
    }

    /**
     * Grants the privilege on the node, then sets its value.
     *
     * @param occurrenceContext Occurrence context for update
     * @param path Node path
     * @param value Value to set
     */
    private static void setNodeValue(ValueContextForUpdate occurrenceContext, Path path, String value) {

        occurrenceContext.setPrivilegeForNode(path);
        occurrenceContext.setValue(value, path);
    }

    /**
     * @param record Adaptation
     * @param procedureContext Procedure Context
     * @param session Session
     * @param changes Value Changes
     * @param isCreation is creation
     * @throws OperationException Operation exception
     */
    public static void setTrackingMetaDataInformations(Adaptation record, ProcedureContext procedureContext, Session session, ValueChanges changes,
            boolean isCreation) throws OperationException {

        // This variant is for a record that is already saved. Values are staged here and written
        // by doModifyContent at the end. That write runs on every call, even when nothing was
        // staged.
        ValueContextForUpdate valueContextForUpdate = procedureContext.getContext(record.getAdaptationName());
        DirectoryHandler dh = DirectoryHandler.getInstance(record.getHome().getRepository());
        // if Created By / Updated By are empty set them with the record creator
        String creationBy = record.getString(AuditDetailsPath._AuditDetails_CreatedBy);
        String updateBy = record.getString(AuditDetailsPath._AuditDetails_UpdatedBy);
        Date createdDate = record.getDate(AuditDetailsPath._AuditDetails_CreatedTimestamp);
        Date updatedDate = record.getDate(AuditDetailsPath._AuditDetails_UpdatedTimestamp);
        // Creation
        if (BooleanUtils.isTrue(isCreation)) {

            if (StringUtils.isBlank(creationBy)) {

                // Both the created-by and updated-by fields take the record's creator, not the
                // session user, shown with salutation in the session locale.
                valueContextForUpdate.setValue(dh.displayUserWithSalutation(Profile.forUser(record.getCreator().getUserId()), session.getLocale()),
                        AuditDetailsPath._AuditDetails_CreatedBy);
            }
            if (StringUtils.isBlank(updateBy)) {

                valueContextForUpdate.setValue(dh.displayUserWithSalutation(Profile.forUser(record.getCreator().getUserId()), session.getLocale()),
                        AuditDetailsPath._AuditDetails_UpdatedBy);
            }
            // if Created date is empty set the created date with the record creation time
            if (createdDate == null) {

                // Timestamps come from the record's own creation and last-modification times, not
                // from the current clock.
                valueContextForUpdate.setValue(record.getTimeOfCreation(), AuditDetailsPath._AuditDetails_CreatedTimestamp);
            }
            if (updatedDate == null) {

                valueContextForUpdate.setValue(record.getTimeOfLastModification(), AuditDetailsPath._AuditDetails_UpdatedTimestamp);
            }
        } else {

            // A modification with null changes leaves the update fields as they are, but the
            // record is still rewritten below.
            if (changes != null) {

                valueContextForUpdate.setValue(record.getTimeOfLastModification(), AuditDetailsPath._AuditDetails_UpdatedTimestamp);
                valueContextForUpdate.setValue(dh.displayUserWithSalutation(Profile.forUser(session.getUserReference().getUserId()), session.getLocale()),
                        AuditDetailsPath._AuditDetails_UpdatedBy);
            }
        }

        //Save the old privilege
        Boolean oldPrivilege = procedureContext.isAllPrivileges();

        //Set allPrivileges to true
        procedureContext.setAllPrivileges(true);

        //Disable the trigger before modify content.
        procedureContext.setTriggerActivation(false);

        // The same trigger and privilege toggling as in the first variant.
        procedureContext.doModifyContent(record, valueContextForUpdate);

        //set the trigger activation back to true
        procedureContext.setTriggerActivation(true);

        //Set the allPrivileges back to its old value
        procedureContext.setAllPrivileges(oldPrivilege);
    }

    /**
     * @param date Date to truncate
     * @return truncated date
     */
    public static Date setDateWithoutTime(Date date) {
        // A null date returns null. Otherwise the result is midnight of the same day in the JVM
        // default time zone, for example 14:35:10.250 becomes 00:00:00.000.
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        } else
            return null;
    }
}
