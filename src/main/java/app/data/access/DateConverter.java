package app.data.access;

import java.util.Date;

/**
 * Converts the database's epoch-millisecond columns to Date and back. A null value stays null
 * both ways.
 */
public class DateConverter {
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
