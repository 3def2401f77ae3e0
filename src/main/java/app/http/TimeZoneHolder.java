/*
 * Keeps one shared GMT zone, looked up once when the class loads.
 */
package app.http;

import java.util.TimeZone;

/** The GMT zone of the HTTP date formatter (ThreadLocalDefaults kind 2). */
public final class TimeZoneHolder {
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    private TimeZoneHolder() {}
}
