/*
 * Checks that an empty BundledConstraint subclass formats its error message and user documentation
 * from its bundles, filling the placeholders from the argument arrays.
 */
package com.peldetia.scad.mdm.common.constraint;

import static org.junit.Assert.assertEquals;

import com.onwbp.base.text.Severity;
import org.junit.Test;

import java.util.Locale;

public class BundledConstraintTest {

	/**
	 * Declares nothing, so only behaviour inherited from BundledConstraint is tested.
	 */
	static class Sample extends BundledConstraint {
	}

	@Test
	public void errorMessageAndDocumentationComeFromTheirBundles() throws Exception {
		Sample sample = new Sample();

		assertEquals("Name is longer than 20 characters",
				sample.createErrorUserMessage(Severity.ERROR, "tooLong", new String[] { "Name", "20" }).formatMessage(Locale.ENGLISH));
		assertEquals("Text of at most 20 characters", sample.createUserDocumentation(Locale.ENGLISH, new String[] { "20" }));
	}
}
