package be.tallenex.gwt.common.client;

import be.tallenex.gwt.common.client.date.DateUtilityClient;
import be.tallenex.gwt.common.shared.UUID;
import be.tallenex.gwt.common.shared.date.DateUtility;

import com.google.gwt.junit.client.GWTTestCase;

import java.util.Date;

public class CommonGwtTest extends GWTTestCase {

    @Override
    public String getModuleName() {
        return "be.tallenex.gwt.common.Common";
    }

    @SuppressWarnings("deprecation")
    public void testTheClientInstanceFormatsAndAddsDays() {
        DateUtility dates = DateUtility.getInstance();
        assertTrue(dates instanceof DateUtilityClient);
        Date date = new Date(120, 11, 31, 23, 59);
        assertEquals("2021-01-02 23:59", dates.format(dates.addDays(date, 2)));
        assertEquals("2020-12-31 23:59", dates.format(date));
    }

    public void testRandomUuidInTheBrowser() {
        String uuid = UUID.getInstance().randomUUID();
        assertTrue(uuid, uuid.matches("^[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$"));
        assertFalse(uuid.equals(UUID.getInstance().randomUUID()));
    }
}
