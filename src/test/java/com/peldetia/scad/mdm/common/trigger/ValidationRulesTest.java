/*
 * Tests ValidationRules on create and modify. Missing null-check fields get -1 in their schema
 * type. Each lookup field, paired by position with a table in Common, becomes -1 when missing or
 * -997 when its value is not a key of that table. Lists of different lengths throw.
 */
package com.peldetia.scad.mdm.common.trigger;

import static com.peldetia.scad.mdm.common.TestHost.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.onwbp.adaptation.Adaptation;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.schema.SchemaNode;
import com.orchestranetworks.schema.SchemaTypeName;
import com.orchestranetworks.schema.trigger.BeforeCreateOccurrenceContext;
import com.orchestranetworks.schema.trigger.BeforeModifyOccurrenceContext;
import com.orchestranetworks.service.OperationException;
import com.orchestranetworks.service.ValueContextForUpdate;
import com.peldetia.scad.mdm.common.TestHost;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ValidationRulesTest {

	@Test
	public void marksMissingAndUnknownValues() throws Exception {
		Adaptation common = TestHost.createCommon();
		common.execute("CREATE TABLE \"/root/ReferenceDetails/Country\" (\"$pk\" VARCHAR PRIMARY KEY)");
		common.execute("INSERT INTO \"/root/ReferenceDetails/Country\" VALUES (?)", "SA");
		// The node types decide the form of -1: the text "-1", int -1, or BigDecimal -1.
		Map<Path, SchemaNode> nodes = new HashMap<>();
		nodes.put(Path.parse("./name"), new SchemaNode("Name", new SchemaTypeName("xs:string")));
		nodes.put(Path.parse("./age"), new SchemaNode("Age", new SchemaTypeName("xs:int")));
		nodes.put(Path.parse("./salary"), new SchemaNode("Salary", new SchemaTypeName("xs:decimal")));
		ValidationRules rules = new ValidationRules();
		rules.setNullCheckFields("name,age,salary");
		// Three lookup fields against the same table: one valid, one missing and one unknown.
		rules.setLookupFields("country,birthCountry,residence");
		rules.setLookupTables("Country,Country,Country");

		// Only country and residence are given; name, age, salary and birthCountry are absent.
		ValueContextForUpdate person = new ValueContextForUpdate(values("./country", "SA", "./residence", "XX"), nodes);
		rules.handleBeforeCreate(new BeforeCreateOccurrenceContext(person, null));

		assertEquals("-1", person.getValue(Path.parse("./name")));
		assertEquals(-1, person.getValue(Path.parse("./age")));
		assertEquals(new BigDecimal("-1"), person.getValue(Path.parse("./salary")));
		assertEquals("SA", person.getValue(Path.parse("./country")));
		assertEquals("-1", person.getValue(Path.parse("./birthCountry")));
		assertEquals("-997", person.getValue(Path.parse("./residence")));
	}

	@Test
	public void listsOfDifferentLengthsFail() {
		// No Common data is created here; two lookup fields paired with one table are expected to
		// throw OperationException on modify.
		ValidationRules rules = new ValidationRules();
		rules.setLookupFields("country,residence");
		rules.setLookupTables("Country");

		assertThrows(OperationException.class, () -> rules
				.handleBeforeModify(new BeforeModifyOccurrenceContext(TestHost.record("./country", "SA"), null, null)));
	}
}
