/*
 * Replaces missing or unknown values in configured fields with fixed codes before a record is
 * created or modified. Both handlers call doBasicValidations, which runs two steps in order.
 * First, empty fields named in nullCheckFields are filled with -1, typed by the field's XML Schema
 * type name. Then each field in lookupFields is checked against the table at the same position in
 * lookupTables, under /root/ReferenceDetails/ in the common dataset. A null lookup value becomes
 * "-1", and a value that matches no primary key becomes "-997".
 */
package com.peldetia.scad.mdm.common.trigger;

import com.peldetia.scad.mdm.common.utilities.RepositoryUtils;
import com.onwbp.adaptation.Adaptation;
import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.query.Query;
import com.orchestranetworks.query.QueryResult;
import com.orchestranetworks.query.Tuple;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.SchemaTypeName;
import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.TableTrigger;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.service.OperationException;
import com.orchestranetworks.service.ValueContextForUpdate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationRules extends TableTrigger{

	/**
	 * Comma-separated field names that must not stay empty.
	 */
	private String nullCheckFields;
	
	/**
	 * Comma-separated table names under /root/ReferenceDetails/, matched by position with
	 * lookupFields.
	 */
	private String lookupTables;
	
	/**
	 * Comma-separated lookup field names; each gets a "./" prefix.
	 */
	private String lookupFields;
	
	public String getNullCheckFields() {
		return nullCheckFields;
	}

	public void setNullCheckFields(String nullCheckFields) {
		this.nullCheckFields = nullCheckFields;
	}

	public String getLookupTables() {
		return lookupTables;
	}

	public void setLookupTables(String lookupTables) {
		this.lookupTables = lookupTables;
	}

	public String getLookupFields() {
		return lookupFields;
	}

	public void setLookupFields(String lookupFields) {
		this.lookupFields = lookupFields;
	}

	@Override
	public void setup(TriggerSetupContext context) {
		
	}
	
	@Override
	public void handleBeforeModify(BeforeModifyOccurrenceContext context) throws OperationException {
		this.doBasicValidations(context.getOccurrenceContext(), context.getOccurrenceContextForUpdate());
	}

	@Override
	public void handleBeforeCreate(BeforeCreateOccurrenceContext context) throws OperationException {
		this.doBasicValidations(context.getOccurrenceContext(), context.getOccurrenceContextForUpdate());
	}

	/**
	 * Both steps read values from context and write replacements only through vcfu.
	 */
	public void doBasicValidations(ValueContext context, ValueContextForUpdate vcfu) throws OperationException {
		//Handling missing mandatory fields
		unifyMissingMandatoryFields(context, vcfu);
		
		//Handling wrong lookup values
		unifyWrongLookupValues(context, vcfu);
	}

	// Doubles single quotes so the value can be embedded in a query string literal
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void unifyWrongLookupValues(ValueContext context, ValueContextForUpdate vcfu) throws OperationException {
		// If either list is unset, the lookup check is skipped entirely.
		if(!(lookupFields == null || lookupTables == null)) { 
			String[] lookupFieldList = lookupFields.split(",");
			String[] tableList = lookupTables.split(",");
			
			int sizeLookupFieldList = lookupFieldList.length;
			int sizeTableList = tableList.length;
			
			String message = null;
            
            // For example two fields and three tables give different counts, and the save is
            // refused before any query runs.
            if(sizeLookupFieldList != sizeTableList) {
					message = "Number of Variables in LookupField and Table is different.";	
				}
            
            if (message!=null){
                throw OperationException.createError(message);
            }
			
			// Keyed by field path, so a field listed twice keeps only the later table.
			HashMap<String, String> map = new HashMap<String, String>();
			for(int i = 0; i < sizeLookupFieldList; i++) {
				
				map.put("./" + lookupFieldList[i] ,
						"/root/ReferenceDetails/" + tableList[i]);
			
			}
			
			for(Map.Entry<String, String> entry : map.entrySet()) {
				
				String field = entry.getKey();
				String table = entry.getValue();
			
				//Checking Wrong Lookup values
				String incomingValue = (String)context.getValue(Path.parse(field));
				// A null value gets "-1" and no query is run for it.
				if(incomingValue == null) {
					
					vcfu.setValue("-1", Path.parse(field) );
					continue;
				}
				Adaptation dataset = RepositoryUtils.getDataset("Common", "common");
				// For example field ./country with table Country looks for a primary key equal to
				// the value in /root/ReferenceDetails/Country.
				Query<Tuple> query = dataset.createQuery("SELECT t.\"$pk\" FROM \"" + table+"\" t WHERE t.\"$pk\" = '" + escapeSqlLiteral(incomingValue) + "'");
				QueryResult<Tuple> depositoryRecords = query.getResult();
				String value = null;
				// Only whether a row exists matters; value stays null when the key is not found.
				for (Tuple depositoryRecord : depositoryRecords) {
					value= (String)depositoryRecord.get(0);
				}
				depositoryRecords.close();
				if(value == null) {
					vcfu.setValue("-997", Path.parse(field) );
				}
			}
		}
			
	}

	private void unifyMissingMandatoryFields(ValueContext context, ValueContextForUpdate vcfu) {
		// If nullCheckFields is unset, no field is touched.
		if(!(nullCheckFields == null)) {
				String[] fieldList = nullCheckFields.split(",");
				int sizeFieldList = fieldList.length;
				List<String> fl = new ArrayList<String>();
				for(int i = 0; i < sizeFieldList; i++) {
					
					fl.add("./" + fieldList[i]);
				
				}
			
			for(String field : fl) {
				
				// The type name is tested with separate contains checks rather than else-if, so
				// each branch runs whose word appears in the name.
				SchemaTypeName datatype = context.getNode(Path.parse(field)).getXsTypeName();
				String type = datatype.toString();
				String incomingValue = null;
				
				if(type.contains("string")) {
					incomingValue = (String)context.getValue(Path.parse(field));
					if(incomingValue == null) {
						vcfu.setValue("-1", Path.parse(field) );
					}
				}
				
				if(type.contains("int")) {
					Integer value = (Integer)(context.getValue(Path.parse(field)));
					// A null Integer makes toString throw, the exception is swallowed, and
					// incomingValue stays null, so the field is set to -1.
					try {
						incomingValue = value.toString();
					}catch(Exception e) {}
					Integer setValue = -1;
					if(incomingValue == null) {
						vcfu.setValue(setValue, Path.parse(field) );
					}
				}
				
				if(type.contains("decimal")) {
					BigDecimal value = (BigDecimal)(context.getValue(Path.parse(field)));
					// Same pattern as the integer case: a null decimal leaves incomingValue null,
					// and the field becomes BigDecimal -1.
					try {
						incomingValue = value.toString();
					}catch(Exception e) {}
					BigDecimal setValue = new BigDecimal("-1");
					if(incomingValue == null) {
						vcfu.setValue(setValue, Path.parse(field) );
					}
				}
			
			}
		}
	}

}
