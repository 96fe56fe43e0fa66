/*
 * String field constraint that parses the value as a dd/MM/yyyy date and adds an error when that
 * date lies after the current moment; a value that fails to parse adds no error.
 */
package com.peldetia.scad.mdm.common.constraint;

import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.instance.ValueContextForValidation;
import com.orchestranetworks.schema.Constraint;
import com.orchestranetworks.schema.ConstraintContext;
import com.orchestranetworks.schema.InvalidSchemaException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ValidationFutureDate implements Constraint<String> {

	@Override
	public void checkOccurrence(String stringDate, ValueContextForValidation vcvf) throws InvalidSchemaException {

		String label = vcvf.getNode().getLabel(Locale.getDefault());

		try {

			// The parsed date is midnight at the start of that day in the default time zone, so
			// today's date falls before now and passes, while tomorrow's date falls after now and
			// is rejected.
			Date date = new SimpleDateFormat("dd/MM/yyyy").parse(stringDate);
			Date currentDate = new Date();

			boolean equals = date.compareTo(currentDate) == 0;

			// Only dates strictly after now are rejected; the equality check covers a parsed
			// midnight that equals the current millisecond exactly.
			if (!date.before(currentDate) && !equals) {

				vcvf.addError("Future Dates are not allowed for " + label);
			}
		} catch (ParseException e) {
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
