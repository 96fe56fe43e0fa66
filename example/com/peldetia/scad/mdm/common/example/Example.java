/*
 * Runs the Person table's trigger chain, field constraints, audit rules and REST response builders
 * end to end against an in-memory Common dataset, printing the record after each stage. main seeds
 * the Common lookup and configuration tables, registers schema nodes in NODES, then builds and
 * sets up six triggers. It drives one create and one modify through the triggers, in array order,
 * over the same values map. validate checks the result against the field constraints. The modified
 * values are then copied into a saved record whose audit fields MetaDataTableRules fills, and the
 * constraint messages and source system feed the accepted and rejected responses and the child
 * dataspace name.
 */
package com.peldetia.scad.mdm.common.example;

import com.onwbp.adaptation.Adaptation;
import com.onwbp.adaptation.AdaptationHome;
import com.onwbp.adaptation.AdaptationName;
import com.orchestranetworks.instance.HomeKey;
import com.orchestranetworks.instance.Repository;
import com.orchestranetworks.instance.ValueContextForValidation;
import com.orchestranetworks.schema.Constraint;
import com.orchestranetworks.schema.ConstraintOnNull;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.SchemaNode;
import com.orchestranetworks.schema.SchemaTypeName;
import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.TableTrigger;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.schema.trigger.ValueChanges;
import com.orchestranetworks.service.ProcedureContext;
import com.orchestranetworks.service.Profile;
import com.orchestranetworks.service.Session;
import com.orchestranetworks.service.ValueContextForUpdate;
import com.peldetia.scad.mdm.common.constraint.ValidationConstraintInteger;
import com.peldetia.scad.mdm.common.constraint.ValidationConstraintNullCheck;
import com.peldetia.scad.mdm.common.constraint.ValidationConstraintString;
import com.peldetia.scad.mdm.common.constraint.ValidationFutureDate;
import com.peldetia.scad.mdm.common.rest.json.SourceSystem;
import com.peldetia.scad.mdm.common.rest.json.response.AcceptedRecords;
import com.peldetia.scad.mdm.common.rest.json.response.AcceptedResponse;
import com.peldetia.scad.mdm.common.rest.json.response.RejectedRecords;
import com.peldetia.scad.mdm.common.rest.json.response.RejectedResponse;
import com.peldetia.scad.mdm.common.rule.MetaDataTableRules;
import com.peldetia.scad.mdm.common.trigger.CommonMassUpdateTrigger;
import com.peldetia.scad.mdm.common.trigger.IgnoreNullTrigger;
import com.peldetia.scad.mdm.common.trigger.LookupAndCommonMassUpdateTrigger;
import com.peldetia.scad.mdm.common.trigger.LookupMappingTrigger;
import com.peldetia.scad.mdm.common.trigger.MetaDataTableTrigger;
import com.peldetia.scad.mdm.common.trigger.ValidationRules;
import com.peldetia.scad.mdm.common.utils.RestUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plays EBX's part for table /root/Person: its triggers and constraints, the saved-record rules and
 * the REST responses, printing the record after each step.
 */
public class Example {
	/**
	 * Filled by field() before main builds any context; the update context and every validation
	 * context are handed this same map.
	 */
	private static final Map<Path, SchemaNode> NODES = new HashMap<>();

	public static void main(String[] args) throws Exception {
		// The triggers read their mass-update, lookup-mapping and reference data from this Common
		// dataset, so it is created and seeded before any trigger runs.
		Adaptation common = Repository.getDefault().createHome(HomeKey.forBranchName("Common"))
				.createDataset(AdaptationName.forName("common"), "/common-schema.sql");
		// Mass-update rule keyed STATUS: field ./status of /root/Person has its value A replaced
		// by ACTIVE. The modify step sets status back to A to show that the rule applies there
		// too.
		common.execute("INSERT INTO \"/root/MassUpdate/MassUpdateFieldConfiguration\" VALUES (?, ?, ?)", "STATUS",
				"/root/Person", "./status");
		common.execute("INSERT INTO \"/root/MassUpdate/MassUpdateFieldValueConfiguration\" VALUES (?, ?, ?)",
				"STATUS", "A", "ACTIVE");
		// Lookup rows give source system ERP, lookup type, source code, two descriptions and the
		// target code. The gender row maps M to 1, and the country row lets the code 966 or either
		// description map to SA.
		String mapping = "INSERT INTO \"/root/SourceSystem/LKMappingTable\" VALUES (?, ?, ?, ?, ?, ?)";
		common.execute(mapping, "ERP", "GENDER", "M", "Male", "ذكر", "1");
		common.execute(mapping, "ERP", "country", "966", "Saudi Arabia", "السعودية", "SA");
		// Only SA and AE are keys here, so the unmapped country in the modify step is expected to
		// be marked -997 by ValidationRules.
		common.execute("CREATE TABLE \"/root/ReferenceDetails/Country\" (\"$pk\" VARCHAR PRIMARY KEY)");
		common.execute("INSERT INTO \"/root/ReferenceDetails/Country\" VALUES (?), (?)", "SA", "AE");

		// Each path gets a label and a schema type. The label prefixes constraint messages, and
		// the type decides the form of -1 that ValidationRules writes into a missing field: text,
		// int or decimal.
		field("./name", "Name", "xs:string");
		field("./status", "Status", "xs:string");
		field("./gender", "Gender", "xs:string");
		field("./country", "Country", "xs:string");
		field("./age", "Age", "xs:int");
		field("./salary", "Salary", "xs:decimal");
		field("./birthDate", "Birth date", "xs:string");
		field("./sourceSystem/code", "Source system", "xs:string");
		field("./sourceSystem/edmRowId", "EDM row", "xs:string");
		field("./sourceSystem/runId", "Run", "xs:string");
		// The two By fields are strings and the two timestamps are dateTime, chosen by the name
		// suffix.
		for (String audit : new String[] { "createdBy", "createdTimestamp", "updatedBy", "updatedTimestamp" }) {
			field("./auditDetails/" + audit, audit, audit.endsWith("By") ? "xs:string" : "xs:dateTime");
		}

		// Limited to /root/Person, so mass-update rows configured for other tables are ignored.
		CommonMassUpdateTrigger massUpdate = new CommonMassUpdateTrigger();
		massUpdate.setPathToTablePath("/root/Person");
		// Maps gender through lookup type GENDER for the record's ./sourceSystem/code. The field
		// list and the type list are paired by position and must have the same length.
		LookupMappingTrigger lookupMapping = new LookupMappingTrigger();
		lookupMapping.setPathToSourceField("code");
		lookupMapping.setPathToLookupField("gender");
		lookupMapping.setPathToLookupType("GENDER");
		// Applies the same mass update first, then maps country from its source code or from
		// either description.
		LookupAndCommonMassUpdateTrigger lookupAndMassUpdate = new LookupAndCommonMassUpdateTrigger();
		lookupAndMassUpdate.setPathToTablePath("/root/Person");
		lookupAndMassUpdate.setPathToSourceField("code");
		lookupAndMassUpdate.setPathToLookupField("country");
		// On modify, an incoming null or -1 in name or gender is replaced by the previous value,
		// unless ./Linked_Field_State is 1.
		IgnoreNullTrigger ignoreNull = new IgnoreNullTrigger();
		ignoreNull.setPathToField("name,gender");
		// A missing name, age or salary gets -1. A country that is not a key of the Country table
		// gets -997, and a missing one gets -1. Lookup fields and tables are paired by position.
		ValidationRules validationRules = new ValidationRules();
		validationRules.setNullCheckFields("name,age,salary");
		validationRules.setLookupFields("country");
		validationRules.setLookupTables("Country");
		// Order matters because each trigger sees what the earlier ones wrote. Codes are mapped
		// before ValidationRules checks them, and MetaDataTableTrigger writes the audit fields
		// last.
		TableTrigger[] triggers = { massUpdate, lookupMapping, lookupAndMassUpdate, ignoreNull, validationRules,
				new MetaDataTableTrigger() };
		// setup throws IllegalArgumentException for a blank or unset parameter, so it is run once
		// for every trigger before any record is handled.
		for (TableTrigger trigger : triggers) {
			trigger.setup(new TriggerSetupContext());
		}
		// The clerk is the session user that MetaDataTableTrigger writes into the updater field.
		Session session = new Session(Profile.forUser("clerk"), Locale.ENGLISH);

		// One map backs the record through both steps; the triggers change it in place through
		// person.
		Map<Path, Object> values = new HashMap<>();
		ValueContextForUpdate person = new ValueContextForUpdate(values, NODES);
		// Expected create trace: status A becomes ACTIVE, gender M becomes 1, Saudi Arabia becomes
		// SA, and the absent age and salary become -1. validate then reports salary as missing but
		// not age, because an integer -1 passes its constraint.
		put(values, "./name", "Sara", "./status", "A", "./gender", "M", "./country", "Saudi Arabia",
				"./birthDate", "14/03/1990", "./sourceSystem/code", "ERP", "./sourceSystem/edmRowId", "R-17",
				"./sourceSystem/runId", "42");
		// Every trigger gets its own context built over the same person, so their changes build on
		// each other.
		for (TableTrigger trigger : triggers) {
			trigger.handleBeforeCreate(new BeforeCreateOccurrenceContext(person, session));
		}
		print("Created through the triggers", values);
		validate(values);

		// Snapshot of the created values, taken before the new values overwrite the map, so the
		// changes can compare old with new.
		Map<Path, Object> before = new HashMap<>(values);
		// Expected modify trace: name null and gender -1 fall back to Sara and 1, and status A
		// becomes ACTIVE again. Atlantis has no mapping and ends as -997, and the far-future birth
		// date fails ValidationFutureDate.
		put(values, "./name", null, "./gender", "-1", "./status", "A", "./country", "Atlantis", "./age", 34,
				"./birthDate", "01/01/2999");
		// IgnoreNullTrigger reads the previous values from the before side.
		ValueChanges changes = new ValueChanges(before, values);
		for (TableTrigger trigger : triggers) {
			trigger.handleBeforeModify(new BeforeModifyOccurrenceContext(person, session, changes));
		}
		print("Modified through the triggers", values);
		List<String> messages = validate(values);

		// The saved record lives in a separate Master dataspace with creator loader, creation at
		// epoch 0 and modification 86400000 ms later, one day on. These are what the audit rules
		// copy.
		AdaptationHome master = Repository.getDefault().createHome(HomeKey.forBranchName("Master"));
		Adaptation saved = new Adaptation(master, AdaptationName.forName("Person-1"), Profile.forUser("loader"),
				new Date(0), new Date(86400000L));
		saved.getValues().putAll(values);
		// The audit paths are removed first, so the two rule calls below show only what they fill
		// themselves and not what MetaDataTableTrigger wrote earlier.
		saved.getValues().keySet().removeIf(path -> path.toString().startsWith("./auditDetails/"));
		ProcedureContext procedure = new ProcedureContext();
		// Fills only an empty created timestamp, which it now is. The procedure's privilege and
		// trigger settings are restored afterwards.
		MetaDataTableRules.setTrackingMetaDataInformations(saved, procedure);
		print("Saved record, created timestamp filled", saved.getValues());
		// With no changes and true, both By fields take the record's creator loader rather than
		// the clerk, and the timestamps come from the record's own dates.
		MetaDataTableRules.setTrackingMetaDataInformations(saved, procedure, session, null, true);
		print("Saved record, audit fields filled from its creator and times", saved.getValues());

		// Each response copies these three values when it is built, so a later change to source
		// does not reach responses already made.
		SourceSystem source = new SourceSystem((String) values.get(Path.parse("./sourceSystem/code")),
				(String) values.get(Path.parse("./sourceSystem/edmRowId")),
				(String) values.get(Path.parse("./sourceSystem/runId")));
		AcceptedRecords accepted = new AcceptedRecords();
		accepted.addAcceptedRecord(new AcceptedResponse("/root/Person", (String) values.get(Path.parse("./name")),
				saved.getAdaptationName().toString(), source));
		RejectedRecords rejected = new RejectedRecords();
		// All constraint messages, joined by semicolons, form the rejection text under the code
		// VALIDATION.
		rejected.addAcceptedRecord(new RejectedResponse("/root/Person", saved.getAdaptationName().toString(),
				"VALIDATION", String.join("; ", messages), source));
		System.out.println("Accepted: " + accepted.getAcceptedResponse());
		System.out.println("Rejected: " + rejected.getRejectedResponse());
		// The name is built from the table name, source system id ERP and run id 42.
		System.out.println("Child dataspace: "
				+ RestUtil.getChildDataSpaceName("Person", source.getSourceSystemId(), source.getRunId()));
	}

	/**
	 * A second call for the same path replaces the earlier node.
	 */
	private static void field(String path, String label, String type) {
		NODES.put(Path.parse(path), new SchemaNode(label, new SchemaTypeName(type)));
	}

	/**
	 * Takes alternate path and value arguments. An odd count fails on the last index, and a null
	 * value is stored as an entry, which is how the modify step clears name.
	 */
	private static void put(Map<Path, Object> values, Object... pathsAndValues) {
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			values.put(Path.parse((String) pathsAndValues[i]), pathsAndValues[i + 1]);
		}
	}

	/**
	 * Runs each field's constraint over the current values and collects the messages in table
	 * order. The raw casts are needed because each entry is held as Object.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List<String> validate(Map<Path, Object> values) throws Exception {
		List<String> messages = new ArrayList<>();
		Object[][] constraints = { { "./name", new ValidationConstraintString() },
				{ "./country", new ValidationConstraintString() }, { "./age", new ValidationConstraintInteger() },
				{ "./salary", new ValidationConstraintNullCheck() }, { "./birthDate", new ValidationFutureDate() } };
		for (Object[] entry : constraints) {
			Path path = Path.parse((String) entry[0]);
			// A fresh context for each field keeps its errors and label apart from the other
			// fields'.
			ValueContextForValidation context = new ValueContextForValidation(values, NODES, path);
			Object value = values.get(path);
			// A present value goes through checkOccurrence. A null one is checked only by
			// constraints that also implement ConstraintOnNull; for any other constraint it adds
			// no message.
			if (value != null) {
				((Constraint) entry[1]).checkOccurrence(value, context);
			} else if (entry[1] instanceof ConstraintOnNull) {
				((ConstraintOnNull) entry[1]).checkNull(context);
			}
			// The errors are gathered even when no check ran, which then adds nothing.
			messages.addAll(context.getErrors());
		}
		System.out.println("Constraint messages: " + messages);
		return messages;
	}

	private static void print(String step, Map<Path, Object> values) {
		System.out.println(step + ":");
		// Sorting by path text makes the print order stable regardless of the HashMap order.
		Map<String, Object> sorted = new TreeMap<>();
		values.forEach((path, value) -> sorted.put(path.toString(), value));
		sorted.forEach((path, value) -> System.out.println("  " + path + " = " + value));
	}
}
