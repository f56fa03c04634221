/*
 * Builds the genre and year choices for library filters from a media list. Genres skip empty
 * strings, are deduplicated and are sorted with the default locale's collator. Years keep only
 * positive parsed values, are deduplicated and keep the input's first-seen order, because they are
 * not sorted.
 */
package app.home

import app.data.model.MediaItem
import app.media.parseYear
import java.text.Collator
import java.util.Locale

internal object LibraryFilterFactory {
    fun buildFilterOptions(medias: List<MediaItem>): LibraryFilterOptions {
        val locale = Locale.getDefault()
        val collator = Collator.getInstance(locale)
        
        val genres = medias
            .asSequence()
            .flatMap { it.genres }
            .filter { it.isNotEmpty() }
            .distinct()
            .sortedWith(collator)
            .toList()

        val years = medias
            .mapNotNull { it.parseYear() }
            .filter { it > 0 }
            .distinct()
            .toList()

        return LibraryFilterOptions(genres, years)
    }
}
