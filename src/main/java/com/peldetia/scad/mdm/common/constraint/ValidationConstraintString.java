/*
 * String field constraint that flags two marker values: "-1" as missing and "-997" as invalid. The
 * field label in the JVM default locale leads each error message, and any other string adds no
 * error.
 */
package com.peldetia.scad.mdm.common.constraint;

import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.instance.ValueContextForValidation;
import com.orchestranetworks.schema.Constraint;
import com.orchestranetworks.schema.ConstraintContext;
import com.orchestranetworks.schema.InvalidSchemaException;

import java.util.Locale;

public class ValidationConstraintString implements Constraint<String> {

	@Override
	public void checkOccurrence(String value, ValueContextForValidation vcvf) throws InvalidSchemaException {
		String label = vcvf.getNode().getLabel(Locale.getDefault());

		// Only exact matches count, so " -1" with a leading space passes.
		if (value.equals("-1")) {
			vcvf.addError(label + " value is missing ");
		} else if (value.equals("-997")) {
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
