package be.tallenex.gwt.common.shared.date;

import be.tallenex.gwt.common.client.date.DateUtilityClient;

/**
 * What GWT compiles for DateUtilityServer: the server's own class needs the JVM, and
 * DateUtility.getInstance() never makes it on the client.
 */
public class DateUtilityServer extends DateUtilityClient {
}
