// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema;

import com.orchestranetworks.instance.ValueContext;
import com.orchestranetworks.instance.ValueContextForValidation;

import java.util.Locale;

public interface Constraint<T> {

	void checkOccurrence(T value, ValueContextForValidation context) throws InvalidSchemaException;

	void setup(ConstraintContext context);

	String toUserDocumentation(Locale locale, ValueContext context) throws InvalidSchemaException;
}
