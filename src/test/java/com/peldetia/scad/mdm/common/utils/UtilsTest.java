/*
 * Tests two helpers: the child dataspace name built from a base name, a system and an id, and the
 * dataset that the repository lookup returns.
 */
package com.peldetia.scad.mdm.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.peldetia.scad.mdm.common.TestHost;
import com.peldetia.scad.mdm.common.utilities.RepositoryUtils;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void childDataSpaceNameAndDataset() {
		assertEquals("Person_ERP_42", RestUtil.getChildDataSpaceName("Person", "ERP", "42"));
		// Java evaluates arguments left to right, so createCommon runs before the lookup, and
		// assertSame passes only if getDataset returns that same object.
		assertSame(TestHost.createCommon(), RepositoryUtils.getDataset("Common", "common"));
	}
}
