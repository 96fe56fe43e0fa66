/*
 * Puts back a field's previous value when a modification would leave it empty or set it to "-1".
 * It only handles modifications. The fields are given as a comma-separated list of names under the
 * record root, which setup requires to be non-blank. A record whose Linked_Field_State is 1 is
 * left untouched.
 */
package com.peldetia.scad.mdm.common.trigger;

import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.schema.trigger.TableTrigger;
import com.orchestranetworks.schema.trigger.TriggerSetupContext;
import com.orchestranetworks.schema.trigger.ValueChange;
import com.orchestranetworks.schema.trigger.ValueChanges;
import com.orchestranetworks.service.OperationException;
import com.orchestranetworks.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.List;

public class IgnoreNullTrigger extends TableTrigger{ 

    private String pathToField;

    public String getPathToField() {
        return pathToField;
    }

    public void setPathToField(String fieldList) {
        this.pathToField=fieldList;
    }

    public void setup(TriggerSetupContext setupContext) {
        if ((pathToField == null) || (pathToField.trim().length() == 0)) {
            throw new IllegalArgumentException("Parameter 'pathToField' not filled.");
        }
    }

    @Override
    public void handleBeforeModify(BeforeModifyOccurrenceContext context) throws OperationException {        	
    	// which field need processing-otherwise skip the field
    	ValueContextForUpdate vcfu = context.getOccurrenceContextForUpdate();

    	Integer state = 0;
        
        // Any exception while reading the state, or a null value, counts as state 0, so restoring
        // still runs.
        try {
            state = (Integer) vcfu.getValue(Path.parse("./Linked_Field_State"));
        } catch (Exception e) {
            state = 0;
        }

        if (state == null)
                state = 0;

        // a state of 1 skips the restoring of the previous values
        if (state != 1) {
            // For example "code,status" becomes "./code" and "./status". Names are not trimmed, so
            // "code, status" yields "./ status".
            String[] fieldList = pathToField.split(",");
            int sizeFieldList = fieldList.length;
            List<String> fieldPaths = new ArrayList<String>();
            for (int i = 0; i < sizeFieldList; i++) {
                     fieldPaths.add("./" + fieldList[i]);
            }
            ValueChanges valueChanges = context.getChanges();

            for (String element : fieldPaths) {

                String fieldValue = (String) context.getOccurrenceContext().getValue(Path.parse(element));

                // A previous value exists only when the changes record a change for this field.
                // With no recorded change, an empty or "-1" value stays as it is.
                String oldValue = null;
                if (valueChanges != null) {
                    ValueChange typeChange = valueChanges.getChange(Path.parse(element));
                    if (typeChange != null)
                       oldValue = (String) typeChange.getValueBefore();                   
                }         	
                // an empty value or "-1" keeps the previous value
                if(fieldValue == null){
                	if (oldValue != null)
                        vcfu.setValue(oldValue, Path.parse(element));
                    continue;
				}
                else{
                	// For example, a field changed from "A" to "-1" is set back to "A".
                	if(fieldValue.equals("-1")){
                		if (oldValue != null)
                	        vcfu.setValue(oldValue, Path.parse(element));
					}					
				}			       
            }
		}  	
    }
}
