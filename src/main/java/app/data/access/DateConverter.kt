package app.data.access

import java.util.Date

/**
 * Converts the database's epoch-millisecond columns to Date and back. A null value stays null
 * both ways.
 */
class DateConverter {
    companion object {
        @JvmStatic
        fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

        @JvmStatic
        fun toTimestamp(date: Date?): Long? = date?.time
    }
}
