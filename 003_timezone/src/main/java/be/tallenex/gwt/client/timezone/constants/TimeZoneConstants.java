package be.tallenex.gwt.client.timezone.constants;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * GWT's time zone data, looked up by key: the zone id without '/' and '_', in camel case
 * (America/New_York is americaNewYork).
 */
public interface TimeZoneConstants extends com.google.gwt.i18n.client.constants.TimeZoneConstants, ConstantsWithLookup {
}
