package be.tallenex.gwt.persistence.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DataSetTest {

	@Test
	public void recordsByFieldNameWhateverItsCase() {
		DataSet dataSet = new DataSet("company", 2);
		dataSet.setFieldName(0, "id");
		dataSet.setFieldName(1, "Name");
		for (int i = 1; i <= 2; i++) {
			DataRecord record = dataSet.createRecord();
			record.setFieldValue("ID", i);
			record.setFieldValue("name", "company " + i);
			dataSet.add(record);
		}
		assertEquals("company 2", dataSet.get(1).getFieldValue("NAME"));
		assertEquals(1, dataSet.get(0).getFieldValue(0));
		assertTrue(dataSet.hasField("NAME"));
		assertFalse(dataSet.hasField("city"));
		assertEquals("id|Name\n1|company 1\n2|company 2\n", dataSet.toString());
		DataRecord unset = dataSet.createRecord();
		assertNull(unset.getFieldValue(0));
		assertNull(unset.getFieldValue("name"));
		try {
			dataSet.get(0).setFieldValue("city", "Gent");
			fail("an unknown field name must throw");
		} catch (RuntimeException expected) {
			assertEquals("Fieldname 'city' doesn't exist!", expected.getMessage());
		}
	}
}
