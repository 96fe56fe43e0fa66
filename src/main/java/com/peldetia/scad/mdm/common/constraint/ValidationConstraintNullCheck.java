/*
 * Constraint for any value type that compares the value's string form with two marker codes. "-1"
 * adds a missing-value error and "-997" adds an invalid-value error, each led by the field label
 * in the JVM default locale; any other value adds nothing.
 */
package com.peldetia.scad.mdm.common.constraint;

import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.instance.ValueContextForValidation;
import com.orchestranetworks.schema.Constraint;
import com.orchestranetworks.schema.ConstraintContext;
import com.orchestranetworks.schema.InvalidSchemaException;

import java.util.Locale;

public class ValidationConstraintNullCheck implements Constraint<Object> {

	@Override
	public void checkOccurrence(Object object, ValueContextForValidation vcvf) throws InvalidSchemaException {
		String label = vcvf.getNode().getLabel(Locale.getDefault());

		String objectValue = null;
		try {
			objectValue = object.toString();
		} catch (Exception ex) {

		}
		// The comparison is on exact text, so an Integer -1 matches through its toString, but
		// "-1.0" or " -1" does not.
		if (objectValue.equals("-1")) {
			vcvf.addError(label + " value is missing ");
		} else if (objectValue.equals("-997")) {
			vcvf.addError(label + " value is invalid ");
		}

	}

	@Override
	public void setup(ConstraintContext context) {

	}

	@Override
	public String toUserDocumentation(Locale locale, ValueContext valueContext) throws InvalidSchemaException {
		return null;
	}
}
