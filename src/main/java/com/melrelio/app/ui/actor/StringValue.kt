package com.melrelio.app.ui.actor

import java.time.LocalDate
import java.time.format.DateTimeParseException

/** Reads the ISO dates (e.g. "1975-03-12") of a person profile. */
internal object StringValue {
    /** Null for a missing or blank value, or one that is not a whole ISO date. */
    fun parseDate(value: String?): LocalDate? {
        val text = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            LocalDate.parse(text)
        } catch (e: DateTimeParseException) {
            null
        }
    }

    /** The date as yyyy-MM-dd, or null when it does not parse. */
    fun normalizeDate(value: String?): String? = parseDate(value)?.toString()
}
