package app.epg

import java.text.Normalizer
import java.time.Instant
import java.time.ZoneId
import java.time.chrono.ChronoLocalDate

/**
 * Start days in the device's default zone, deduplicated and ascending; an empty list gives an
 * empty list.
 */
fun toSortedLocalDates(programs: List<EpgProgram>): List<ChronoLocalDate> {
	val zone = ZoneId.systemDefault()
	
	return programs
		.map { program ->
			Instant.ofEpochMilli(program.start)
				.atZone(zone)
				.toLocalDate()
		}
		.distinct()
		.sorted<ChronoLocalDate>()
}

/**
 * Normalizes text for matching: lowercase, remove diacritics and whitespace.
 * This allows matching despite accents/case differences.
 */
fun normalizeForSearch(value: String): String {
	// NFKD splits accented letters into base plus combining mark, so "Café Noir" becomes
	// "cafenoir".
	val normalized = Normalizer.normalize(value, Normalizer.Form.NFKD)
	val withoutMarks = normalized.replace("\\p{M}".toRegex(), "") // strip combining marks
	return withoutMarks.lowercase()
		.filterNot { it.isWhitespace() }
		.toString()
}

/**
 * A keyword that normalizes to empty matches every name.
 */
fun matchesKeyword(name: String, keyword: String): Boolean =
	normalizeForSearch(name)
		.contains(normalizeForSearch(keyword))
