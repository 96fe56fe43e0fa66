/*
 * Combines the mass-update value replacement with source-system lookup mapping, both done in
 * GenericTriggerMethod for creations and modifications. The first part works like the plain
 * mass-update trigger, but a failure on one value row only skips that row. The second part reads
 * the record's source system from "./sourceSystem/" plus the source-field parameter. For each
 * comma-separated lookup field, it loads the LKMappingTable rows for that source system and lookup
 * type, and replaces the value with scadLookupCode. setup requires the table path and the source
 * field, while the lookup field list is optional.
 */
package com.peldetia.scad.mdm.common.trigger;

import com.peldetia.scad.mdm.common.utilities.RepositoryUtils;
import com.onwbp.adaptation.Adaptation;
import com.orchestranetworks.instance.ValueContext;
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

public class LookupAndCommonMassUpdateTrigger extends TableTrigger {

    private String pathToTablePath;
    private String pathToLookupField;
    private String pathToSourceField;

    public String getPathToTablePath() {
        return pathToTablePath;
    }

    public void setPathToTablePath(String pathToTablePath) {
        this.pathToTablePath = pathToTablePath;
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


	public void setup(TriggerSetupContext setupContext) {
		if ((pathToTablePath == null) || (pathToTablePath.trim().length() == 0)) {
			throw new IllegalArgumentException("Parameter 'pathToTablePath' not filled.");
		}
		
		if ((pathToSourceField == null) || (pathToSourceField.trim().length() == 0)) {
			throw new IllegalArgumentException("Parameter 'pathToSourceField' not filled.");
		}
    }

    public void GenericTriggerMethod(ValueContext context, ValueContextForUpdate vcfu) throws OperationException {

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
           Query<Tuple> queryValue = dataset.createQuery("SELECT t.\"currentValue\",t.\"newValue\" FROM \"/root/MassUpdate/MassUpdateFieldValueConfiguration\" t WHERE FK_AS_STRING('common', '/root/MassUpdate/MassUpdateFieldConfiguration',t.field) = '"+pk+"'");
           QueryResult<Tuple> queryResultvalue = queryValue.getResult();
           for(Tuple recordValue : queryResultvalue) {
                String currentValue = (String) recordValue.get(0);
                String newValue = (String) recordValue.get(1);
                
            	// An exception from reading, casting or setting the field skips that value row, so
            	// other rows are still tried.
            	try{
                   String incomingValue = (String) context.getValue(Path.parse(field));
                   if(incomingValue != null ){
                	   if(incomingValue.equals(currentValue)) {
                		   vcfu.setValue(newValue, Path.parse(field));
                	   }
             		}
         	    } catch(Exception e){ continue;}
           }        	     	    	  	  
           queryResultvalue.close();
        }  
        
       // For example, a source-field parameter of "code" reads "./sourceSystem/code".
       String sourcePath = "./sourceSystem/"+this.pathToSourceField;
       String incomingSource = (String) context.getValue(Path.parse(sourcePath));

       // processing Lookup
       
        if(pathToLookupField!=null){
        	
           String field="" ;
           String currentVal = "";
           String currentVal2 = "";
           String currentVal3 = ""; 
           String newVal = "";   
        	
        	String[] lookupFieldList = pathToLookupField.split(",");
        	int sizeLookupFieldList = lookupFieldList.length;
            for (int i = 0; i < sizeLookupFieldList; i++) {
                field = "./"+lookupFieldList[i];                
                // The two "?" markers are filled by index below: the source system first, then the
                // lookup type.
                Query<Tuple> queryValue = dataset.createQuery("SELECT t.\"srcLookupCode\",t.\"srcLookupDescEN\",t.\"srcLookupDesAR\", t.\"scadLookupCode\" FROM \"/root/SourceSystem/LKMappingTable\" t WHERE FK_AS_STRING('common', '/root/SourceSystem/SourceSystemLookup',t.sourceSystemId) = ? AND FK_AS_STRING('common', '/root/SourceSystem/LookupType',t.lookupType)= ?");
                // String.valueOf turns a null source into the text "null", which is then compared
                // with source system keys.
                queryValue.setParameter(0, String.valueOf(incomingSource));
                // Stripping the "./" prefix makes the lookup type the bare field name, e.g.
                // "./gender" becomes "gender".
                queryValue.setParameter(1, field.substring(2));
                QueryResult<Tuple> queryResultValue = queryValue.getResult();
                // the first mapping matching the source code or one of its descriptions wins
                for(Tuple recordValue : queryResultValue) {
                      currentVal = (String) recordValue.get(0);
                      currentVal2 = (String) recordValue.get(1);
                      currentVal3 = (String) recordValue.get(2);
                      newVal = (String) recordValue.get(3);

                   	try{
                          String incomingValue = (String) context.getValue(Path.parse(field));
                          if(incomingValue != null ){
                       	   // The value may match the source code or either description. For
                       	   // example, with srcLookupCode "M" and description "Male", an incoming
                       	   // "Male" is replaced by that row's scadLookupCode. The break keeps
                       	   // later rows from overwriting the result.
                       	   if(incomingValue.equals(currentVal)||incomingValue.equals(currentVal2)||incomingValue.equals(currentVal3)) {
                       		   vcfu.setValue(newVal, Path.parse(field));
                       	         break;
                       	   }
                    		}
                	    } catch(Exception e){ continue;}
                 }
                 // The result is closed before the next lookup field opens its own query.
                 queryResultValue.close();
              } 
        }
    }
    
    @Override
    public void handleBeforeModify(BeforeModifyOccurrenceContext context) throws OperationException {	
    	// Reads from the current record view and writes through the update context.
    	GenericTriggerMethod(context.getOccurrenceContext(), context.getOccurrenceContextForUpdate());
    }

    @Override
    public void handleBeforeCreate(BeforeCreateOccurrenceContext context) throws OperationException {
    	// New records get the same replacement as modified ones.
    	GenericTriggerMethod(context.getOccurrenceContext(), context.getOccurrenceContextForUpdate());
    }
    
}
