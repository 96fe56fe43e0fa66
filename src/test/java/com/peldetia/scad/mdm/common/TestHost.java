/*
 * Test helpers that create a fresh Common dataset from the SQL schema, seed mass-update rules, and
 * build value maps and update contexts in the form triggers receive them. Tests call createCommon
 * first, then massUpdate or direct inserts, then record or values.
 */
package com.peldetia.scad.mdm.common;

import com.onwbp.adaptation.Adaptation;
import com.onwbp.adaptation.AdaptationName;
import com.orchestranetworks.instance.HomeKey;
import com.orchestranetworks.instance.Repository;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.service.ValueContextForUpdate;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part in the tests: a new Common dataset, and records as EBX hands them to triggers.
 */
public final class TestHost {

	public static Adaptation createCommon() {
		return Repository.getDefault().createHome(HomeKey.forBranchName("Common"))
				.createDataset(AdaptationName.forName("common"), "/common-schema.sql");
	}

	/**
	 * Writes the two rows a single mass-update rule needs, joined by pk. One says which field of
	 * which table; the other says which current value turns into which new value.
	 */
	public static void massUpdate(Adaptation common, String pk, String table, String field, String currentValue,
			String newValue) {
		common.execute("INSERT INTO \"/root/MassUpdate/MassUpdateFieldConfiguration\" VALUES (?, ?, ?)", pk, table,
				field);
		common.execute("INSERT INTO \"/root/MassUpdate/MassUpdateFieldValueConfiguration\" VALUES (?, ?, ?)", pk,
				currentValue, newValue);
	}

	/**
	 * Nulls are kept as entries, and a repeated path overwrites the earlier value.
	 */
	public static Map<Path, Object> values(Object... pathsAndValues) {
		Map<Path, Object> values = new HashMap<>();
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			values.put(Path.parse((String) pathsAndValues[i]), pathsAndValues[i + 1]);
		}
		return values;
	}

	/**
	 * The node map is empty, so records built here carry no labels or schema types.
	 */
	public static ValueContextForUpdate record(Object... pathsAndValues) {
		return new ValueContextForUpdate(values(pathsAndValues), new HashMap<>());
	}
}
