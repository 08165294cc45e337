/*
 * Immutable holder for a nullable Long timestamp and a TimeZone. The constructor is private, so
 * instances come only from inside the class, such as EMPTY with both fields null.
 */
package app;

import java.util.TimeZone;

public final class ZonedTimestamp {
    public static final ZonedTimestamp EMPTY = new ZonedTimestamp(null, null);
    public final Long timestamp;
    public final TimeZone timeZone;

    private ZonedTimestamp(Long l, TimeZone timeZone) {
        this.timestamp = l;
        this.timeZone = timeZone;
    }
}
