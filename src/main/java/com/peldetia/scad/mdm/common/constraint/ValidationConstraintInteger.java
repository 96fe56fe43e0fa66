/*
 * Integer field constraint whose only effect is on an empty value: it adds a validation error that
 * names the field by its label in the JVM default locale.
 */
package com.peldetia.scad.mdm.common.constraint;

import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.instance.ValueContextForValidation;
import com.orchestranetworks.schema.Constraint;
import com.orchestranetworks.schema.ConstraintContext;
import com.orchestranetworks.schema.ConstraintOnNull;
import com.orchestranetworks.schema.InvalidSchemaException;

import java.util.Locale;

public class ValidationConstraintInteger implements Constraint<Integer>, ConstraintOnNull {

	@Override
	public void checkNull(ValueContextForValidation vcvf) throws InvalidSchemaException {
		// A null value is reported as missing
		String label = vcvf.getNode().getLabel(Locale.getDefault());
		// The text names -1, the same marker that the string and null-check constraints treat as a
		// missing value.
		vcvf.addError(label + " value is missing (-1) ");
	}

	@Override
	public void checkOccurrence(Integer value, ValueContextForValidation vcvf) throws InvalidSchemaException {

	}

	@Override
	public void setup(ConstraintContext context) {

	}

	@Override
	public String toUserDocumentation(Locale locale, ValueContext valueContext) throws InvalidSchemaException {
		return null;
	}

}
