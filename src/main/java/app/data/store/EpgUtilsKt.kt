/*
 * Helpers for EPG data: listing the distinct local dates that programs start on, and folding text
 * for search.
 */
package app.data.store

import app.epg.EpgProgram
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

fun distinctSortedDates(programs: List<EpgProgram>): List<LocalDate> {
    val zone = ZoneId.systemDefault()
    return programs.map { program: EpgProgram ->
        Instant.ofEpochMilli(program.start)
            .atZone(zone)
            .toLocalDate()
    }.distinct().sorted()
}

fun normalizeForSearch(value: String): String {
    val normalize = Normalizer.normalize(value, Normalizer.Form.NFKD)
    // NFKD splits accented letters into base plus mark, so dropping \p{M} turns "Café One" into
    // "cafeone" after lowercasing and whitespace removal.
    val normalized = Regex("\\p{M}").replace(normalize, "")
    val lowered = normalized.lowercase(Locale.ROOT)
    return lowered.filter { c: Char -> !c.isWhitespace() }
}
