/*
 * Rewrites field values of a record just before it is created or modified, using mass-update
 * settings kept in the "common" dataset. setup requires the table-path parameter and parses it.
 * Each handler first reads every MassUpdateFieldConfiguration row whose "table" equals that
 * parameter into a map of row key to field path. For each of those fields it then reads the value
 * rows that reference the configuration row and replaces the record's value when it equals a row's
 * currentValue. The create and modify handlers run the same steps.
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
import com.orchestranetworks.service.LoggingCategory;
import com.orchestranetworks.service.OperationException;
import com.orchestranetworks.service.ValueContextForUpdate;

import java.util.HashMap;
import java.util.Map;

public class CommonMassUpdateTrigger extends TableTrigger {
	
	private String pathToTablePath;	
	private Path pathTable;

	public String getPathToTablePath() {
		return pathToTablePath;
	}
	public void setPathToTablePath(String pathToTablePath) {
		this.pathToTablePath = pathToTablePath;
	}
	
	/**
	 * Fails at setup when the parameter is null, empty or only spaces, so the handlers never build
	 * a query with a missing table value.
	 */
	public void setup(TriggerSetupContext context) {		 
		if ((this.pathToTablePath == null) || (this.pathToTablePath.trim().length() == 0)) {
			throw new IllegalArgumentException("Parameter 'pathToTablePath' not filled.");
		}
		this.pathTable=Path.parse(this.pathToTablePath);
	} 
	
    @Override
    public void handleBeforeModify(BeforeModifyOccurrenceContext context) throws OperationException {	
    	ValueContextForUpdate value = context.getOccurrenceContextForUpdate();
    	Adaptation dataset = RepositoryUtils.getDataset("Common", "common");
    	// The parameter is compared literally with the "table" column, so it must be written
    	// exactly as stored in the configuration.
    	Query<Tuple> query = dataset.createQuery("SELECT t.\"$pk\",t.\"field\" FROM \"/root/MassUpdate/MassUpdateFieldConfiguration\" t WHERE t.\"table\" = '"+this.pathToTablePath+"'");
		QueryResult<Tuple> queryResult = query.getResult();
		// All configuration rows are gathered and their result is closed before any value query
		// opens, so only one query result is open at a time.
		HashMap<String, String> hm = new HashMap<String, String>();
        for (Tuple records: queryResult) {
            String pk = (String) records.get(0);
            String field = (String) records.get(1);
            hm.put(pk, field);
        }
        queryResult.close();
        for(Map.Entry<String,String> entry : hm.entrySet()){
        	String pk = entry.getKey();
        	String field = entry.getValue();
        	// FK_AS_STRING gives the value row's foreign key in string form, so it can be compared
        	// with the configuration row's $pk read above.
        	Query<Tuple> queryvalue = dataset.createQuery("SELECT t.\"currentValue\",t.\"newValue\" FROM \"/root/MassUpdate/MassUpdateFieldValueConfiguration\" t WHERE FK_AS_STRING('common', '/root/MassUpdate/MassUpdateFieldConfiguration',t.field) = '"+pk+"'");
        	QueryResult<Tuple> queryResultvalue = queryvalue.getResult();
        	for(Tuple recordValue : queryResultvalue) {
                String currentVal = (String) recordValue.get(0);
                String newVal = (String) recordValue.get(1);
             	// The field is cast to String, so each configured field must hold text; a field of
             	// another type throws ClassCastException.
             	String incomingValue = (String) context.getOccurrenceContext().getValue(Path.parse(field));	
            	LoggingCategory.getWorkflow().debug("income " + incomingValue);
            	// A null value is left as is, and equals needs an exact match including case and
            	// spaces. For example, currentValue "N/A" and newValue "Unknown" turn an incoming
            	// "N/A" into "Unknown" but leave "n/a" unchanged.
            	if(incomingValue != null && incomingValue.equals(currentVal)) {
            		value.setValue(newVal, Path.parse(field));
            	}
            }        	     	    	  	  
            queryResultvalue.close();
        }
    }    
        
    /**
     * Applies the same mapping to records being created, reading from the new record's values.
     */
    @Override
    public void handleBeforeCreate(BeforeCreateOccurrenceContext context) throws OperationException {
    	ValueContextForUpdate value = context.getOccurrenceContextForUpdate();
    	Adaptation dataset = RepositoryUtils.getDataset("Common", "common");
    	Query<Tuple> query = dataset.createQuery("SELECT t.\"$pk\",t.\"field\" FROM \"/root/MassUpdate/MassUpdateFieldConfiguration\" t WHERE t.\"table\" = '"+this.pathToTablePath+"'");
		QueryResult<Tuple> queryResult = query.getResult();
		HashMap<String, String> hm = new HashMap<String, String>();
        for (Tuple records: queryResult) {
            String pk = (String) records.get(0);
            String field = (String) records.get(1);
            hm.put(pk, field);
        }
        queryResult.close();
        for(Map.Entry<String,String> entry : hm.entrySet()){
        	String pk = entry.getKey();
        	String field = entry.getValue();
        	Query<Tuple> queryvalue = dataset.createQuery("SELECT t.\"currentValue\",t.\"newValue\" FROM \"/root/MassUpdate/MassUpdateFieldValueConfiguration\" t WHERE FK_AS_STRING('common', '/root/MassUpdate/MassUpdateFieldConfiguration',t.field) = '"+pk+"'");
        	QueryResult<Tuple> queryResultvalue = queryvalue.getResult();        	
        	for(Tuple recordValue : queryResultvalue) {
                String currentVal = (String) recordValue.get(0);
                String newVal = (String) recordValue.get(1);            	
             	String incomingValue = (String) context.getOccurrenceContext().getValue(Path.parse(field));	
            	LoggingCategory.getWorkflow().debug("income " + incomingValue);
            	if(incomingValue != null && incomingValue.equals(currentVal)) {
            		value.setValue(newVal, Path.parse(field));
            	}
            }        	     	    	  	  
            queryResultvalue.close();
        } 
                
     }
}
