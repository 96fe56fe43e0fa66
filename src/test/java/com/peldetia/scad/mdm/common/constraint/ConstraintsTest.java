/*
 * Tests the four field constraints against a validation context for one string field labelled
 * Field, a label that prefixes every message. They pin which sentinels count as missing (-1) or
 * invalid (-997), in which types, and that the date limit is today.
 */
package com.peldetia.scad.mdm.common.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orchestranetworks.instance.ValueContextForValidation;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.SchemaNode;
import com.orchestranetworks.schema.SchemaTypeName;
import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class ConstraintsTest {
	private static final Path FIELD = Path.parse("./field");

	/**
	 * A new context on each call keeps tests apart. Within a test, errors accumulate in call
	 * order.
	 */
	private static ValueContextForValidation context() {
		return new ValueContextForValidation(new HashMap<>(),
				Collections.singletonMap(FIELD, new SchemaNode("Field", new SchemaTypeName("xs:string"))), FIELD);
	}

	@Test
	public void integerNullIsMissing() throws Exception {
		ValidationConstraintInteger constraint = new ValidationConstraintInteger();
		ValueContextForValidation context = context();
		// An integer -1 passes checkOccurrence; only checkNull yields the missing message, with -1
		// shown in it.
		constraint.checkOccurrence(-1, context);
		assertTrue(context.getErrors().isEmpty());

		constraint.checkNull(context);
		assertEquals("[Field value is missing (-1) ]", context.getErrors().toString());
	}

	@Test
	public void nullCheckMarksMinusOneAndMinus997() throws Exception {
		ValidationConstraintNullCheck constraint = new ValidationConstraintNullCheck();
		ValueContextForValidation context = context();
		// BigDecimal -1 counts as missing and integer -997 as invalid, while the text -1.0 adds
		// nothing, so three calls give two messages.
		constraint.checkOccurrence(new BigDecimal("-1"), context);
		constraint.checkOccurrence(-997, context);
		constraint.checkOccurrence("-1.0", context);

		assertEquals("[Field value is missing , Field value is invalid ]", context.getErrors().toString());
	}

	@Test
	public void stringMarksMinusOneAndMinus997() throws Exception {
		ValidationConstraintString constraint = new ValidationConstraintString();
		ValueContextForValidation context = context();
		// The same sentinels as text; an ordinary value such as SA adds nothing.
		constraint.checkOccurrence("-1", context);
		constraint.checkOccurrence("-997", context);
		constraint.checkOccurrence("SA", context);

		assertEquals("[Field value is missing , Field value is invalid ]", context.getErrors().toString());
	}

	@Test
	public void futureDateAcceptsTodayAndRefusesTomorrow() throws Exception {
		ValidationFutureDate constraint = new ValidationFutureDate();
		// Dates are dd/MM/yyyy text. Today passes, and today plus 86400000 ms, one day, is
		// refused.
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		ValueContextForValidation context = context();
		constraint.checkOccurrence(format.format(new Date()), context);
		assertTrue(context.getErrors().isEmpty());

		constraint.checkOccurrence(format.format(new Date(System.currentTimeMillis() + 86400000L)), context);
		assertEquals("[Future Dates are not allowed for Field]", context.getErrors().toString());
	}
}
