package be.tallenex.gwt.client.timezone;

import com.google.gwt.i18n.client.TimeZone;
import com.google.gwt.junit.client.GWTTestCase;

import java.util.Date;

/**
 * Chromium runs with TZ=America/New_York (see the pom).
 */
public class BrowserTimezoneGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "be.tallenex.gwt.Timezone";
	}

	public void testTheBrowsersZoneAndItsOffsets() {
		assertEquals("America/New_York", BrowserTimezone.getInstance().getTimeZoneID());
		TimeZone timeZone = BrowserTimezone.getInstance().getTimeZone();
		assertEquals("America/New_York", timeZone.getID());
		Date winter = new Date(1610000000000L);
		Date summer = new Date(1625000000000L);
		assertEquals(300, timeZone.getOffset(winter));
		assertEquals(240, timeZone.getOffset(summer));
	}
}
