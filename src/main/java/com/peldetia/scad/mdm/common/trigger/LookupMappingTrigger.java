/*
 * Rewrites lookup codes that come from a source system into their mapped target codes just before
 * a record is created or modified. Both handlers read the source-system key from "./sourceSystem/"
 * plus the configured source field. They then pair each comma-separated lookup field with the
 * lookup type at the same position. For each pair they query LKMappingTable in the common dataset
 * for rows with that source system and type. When the field's value equals a row's srcLookupCode,
 * the field is overwritten through the update context with that row's scadLookupCode.
 */
package com.peldetia.scad.mdm.common.trigger;

import com.peldetia.scad.mdm.common.utilities.RepositoryUtils;
import com.onwbp.adaptation.Adaptation;
import com.orchestranetworks.query.Query;
import com.orchestranetworks.query.QueryResult;
import com.orchestranetworks.query.Tuple;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.TableTrigger;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.service.OperationException;
import com.orchestranetworks.service.ValueContextForUpdate;

import java.util.HashMap;
import java.util.Map;

public class LookupMappingTrigger extends TableTrigger{
	
	/**
	 * Comma-separated lookup type names; the n-th type applies to the n-th entry of
	 * pathToLookupField.
	 */
	private String pathToLookupType;
	/**
	 * Comma-separated field paths relative to the record; each gets a "./" prefix before it is
	 * parsed.
	 */
	private String pathToLookupField;
	/**
	 * Appended to "./sourceSystem/" to locate the source-system key that filters the mapping rows.
	 */
	private String pathToSourceField;
	
	
	public String getPathToLookupType() {
		return pathToLookupType;
	}

	public void setPathToLookupType(String pathToLookupType) {
		this.pathToLookupType = pathToLookupType;
	}

	public String getPathToLookupField() {
		return pathToLookupField;
	}

	public void setPathToLookupField(String pathToLookupField) {
		this.pathToLookupField = pathToLookupField;
	}

	public String getPathToSourceField() {
		return pathToSourceField;
	}

	public void setPathToSourceField(String pathToSourceField) {
		this.pathToSourceField = pathToSourceField;
	}


	public void setup(TriggerSetupContext context) {
		
		// Only the source field is checked here; null or whitespace-only text such as "  " stops
		// setup with an IllegalArgumentException.
		if(this.pathToSourceField == null || this.pathToSourceField.trim().length() == 0){
			throw new IllegalArgumentException("Parameter 'pathToSourceField' not filled.");
		}
		
		
	}

	// Doubles single quotes so the value can be embedded in a query string literal
	private static String escapeSqlLiteral(String value) {
		// For example O'Brien becomes O''Brien, so the quote cannot end the literal early.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Runs before an existing record is saved: values are read from the occurrence context and
	 * replacements are written to vcfu so the saved record carries them.
	 */
	@Override
	public void handleBeforeModify(BeforeModifyOccurrenceContext context) throws OperationException {
		ValueContextForUpdate vcfu = context.getOccurrenceContextForUpdate();
		Adaptation dataset = RepositoryUtils.getDataset("Common", "common");
		// For example a source field "code" gives the path ./sourceSystem/code.
		String sourcePath = "./sourceSystem/" + this.pathToSourceField;
		String incomingSource =  (String)context.getOccurrenceContext().getValue(Path.parse(sourcePath));
		
		// Multiple lookup fields and lookup types, matched by position
		String[] lookupFieldList = pathToLookupField.split(",");
		String[] lookupTypeList = pathToLookupType.split(",");
		
		int sizeLookupFieldList = lookupFieldList.length;
		int sizeLookupTypeList = lookupTypeList.length;
		
		String message = null;
        
        // Fields "a,b" with types "X" give counts 2 and 1, so the save is refused with this
        // message before any query runs.
        if(sizeLookupFieldList != sizeLookupTypeList) {
				message = "Number of Variables in LookupField and LookupType is different.";	
			}
        
        if (message!=null){
            throw OperationException.createError(message);
        }
		// Keyed by field path, so if a field is listed twice the later type replaces the earlier
		// one and only one mapping is applied to it.
		HashMap<String, String> hm = new HashMap<String, String>();

		for(int i = 0; i < sizeLookupTypeList; i++) {
			
			hm.put("./" + lookupFieldList[i], lookupTypeList[i]);
		
		}

		for(Map.Entry<String, String> entry : hm.entrySet()) {
			
			String field = entry.getKey();
			String type = entry.getValue();
			
			// Keeps only the rows whose source-system foreign key, compared as a string, equals
			// the incoming source and whose lookupType equals this entry's type; both values are
			// escaped first.
			Query<Tuple> queryValue = dataset.createQuery("SELECT t.\"srcLookupCode\", t.\"scadLookupCode\" FROM \"/root/SourceSystem/LKMappingTable\" t WHERE FK_AS_STRING('common', '/root/SourceSystem/LKMappingTable',t.sourceSystemId) = '" + escapeSqlLiteral(incomingSource) + "'" +
					"AND t.\"lookupType\"= '" + escapeSqlLiteral(type) + "'");
			QueryResult<Tuple> queryResultValue = queryValue.getResult();
			for (Tuple recordValue : queryResultValue) {
				
				String currentVal = (String) recordValue.get(0);
				String newVal =  (String) recordValue.get(1);
				String incomingValue = (String)context.getOccurrenceContext().getValue(Path.parse(field));

				// A null field never matches any row, so it is left as it is.
				if(incomingValue != null && incomingValue.equals(currentVal)) {
					
					vcfu.setValue(newVal, Path.parse(field));
					
			}
		}
			// Each lookup field's result is closed after all of its rows have been examined.
			queryResultValue.close();
	}
}
	/**
	 * Repeats the modify steps for a record being created, so new and changed records get the same
	 * code mapping.
	 */
	@Override
	public void handleBeforeCreate(BeforeCreateOccurrenceContext context) throws OperationException {
		ValueContextForUpdate vcfu = context.getOccurrenceContextForUpdate();
		Adaptation dataset = RepositoryUtils.getDataset("Common", "common");
		String sourcePath = "./sourceSystem/" + this.pathToSourceField;
		String incomingSource =  (String)context.getOccurrenceContext().getValue(Path.parse(sourcePath));
		
		// Multiple lookup fields and lookup types, matched by position
		String[] lookupFieldList = pathToLookupField.split(",");
		String[] lookupTypeList = pathToLookupType.split(",");
		
		int sizeLookupFieldList = lookupFieldList.length;
		int sizeLookupTypeList = lookupTypeList.length;
		
		String message = null;
        
        if(sizeLookupFieldList != sizeLookupTypeList) {
				message = "Number of Variables in LookupField and LookupType is different.";	
			}
        
        if (message!=null){
            throw OperationException.createError(message);
        }
		HashMap<String, String> hm = new HashMap<String, String>();

		for(int i = 0; i < sizeLookupTypeList; i++) {
			
			hm.put("./" + lookupFieldList[i], lookupTypeList[i]);
		
		}

		for(Map.Entry<String, String> entry : hm.entrySet()) {
			
			String field = entry.getKey();
			String type = entry.getValue();

			Query<Tuple> queryValue = dataset.createQuery("SELECT t.\"srcLookupCode\", t.\"scadLookupCode\" FROM \"/root/SourceSystem/LKMappingTable\" t WHERE FK_AS_STRING('common', '/root/SourceSystem/LKMappingTable',t.sourceSystemId) = '" + escapeSqlLiteral(incomingSource) + "'" +
					"AND t.\"lookupType\"= '" + escapeSqlLiteral(type) + "'");
			QueryResult<Tuple> queryResultValue = queryValue.getResult();
			for (Tuple recordValue : queryResultValue) {
				
				String currentVal = (String) recordValue.get(0);
				String newVal =  (String) recordValue.get(1);
				String incomingValue = (String)context.getOccurrenceContext().getValue(Path.parse(field));
				if(incomingValue != null && incomingValue.equals(currentVal)) {
					
					vcfu.setValue(newVal, Path.parse(field));		
			}
	}
			queryResultValue.close();
}
		
	
	}

	
}
