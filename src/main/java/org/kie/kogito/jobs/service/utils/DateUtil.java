/*
 * Provides timestamps pinned to UTC: the current time, and a java.util.Date converted to a zoned
 * time.
 */
package org.kie.kogito.jobs.service.utils;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;

public class DateUtil {

    public static final ZoneId DEFAULT_ZONE = ZoneOffset.UTC;

    private DateUtil() {
    }

    public static ZonedDateTime now() {
        return ZonedDateTime.now(DEFAULT_ZONE);
    }

    public static ZonedDateTime fromDate(Date date) {
        // A null date yields null rather than an exception.
        return date == null ? null : ZonedDateTime.ofInstant(date.toInstant(), DEFAULT_ZONE);
    }
}
