/*
 * Collects the distinct genres and years found across media records into filter options, with
 * genres in locale-aware alphabetical order and years ascending.
 */
package app.library.ui

import java.text.Collator
import java.util.Locale

internal object FilterOptionsBuilder {
    fun buildFilterOptions(
        medias: List<MediaRecord>
    ): LibraryFilterOptions {
        val collator = Collator.getInstance(Locale.getDefault())
        val genres = medias.asSequence()
            .map {
                // Each record's whole genre string becomes one option and is not split; blank
                // strings are dropped.
                it.tmdbGenres
            }
            .filter { it.isNotBlank() }
            .distinct()
            .sortedWith(collator)
            .toList()
        val years =
            medias.mapNotNull { record ->
                    parseYear(record)
                }
                .filter {
                    // Records whose year parses to null, zero or a negative number add no option.
                    it > 0
                }
                .distinct()
                .sorted()

        return LibraryFilterOptions(genres, years)
    }

}
