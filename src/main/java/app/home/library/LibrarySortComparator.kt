/*
 * Orders the local library's video list by one SortField. NAME compares lower-cased titles,
 * RELEASED compares the release dates as the sources give them ("2019-05-01"). Missing values go
 * last in either direction, and ties fall back to the title.
 */
package app.home.library

import app.data.model.MediaItem
import java.util.Locale

class LibrarySortComparator(
    private val sort: SortField,
    private val ascending: Boolean
) : Comparator<MediaItem> {

    override fun compare(a: MediaItem, b: MediaItem): Int {
        val primary = when (sort) {
            SortField.NAME -> compareNullable(titleKey(a), titleKey(b))
            SortField.RELEASED -> compareNullable(releaseKey(a), releaseKey(b))
        }
        if (primary != 0) return primary
        return titleKey(a).orEmpty().compareTo(titleKey(b).orEmpty())
    }

    private fun titleKey(media: MediaItem): String? =
        media.title?.takeIf { it.isNotBlank() }?.lowercase(Locale.ROOT)

    private fun releaseKey(media: MediaItem): String? =
        media.releaseDate?.trim()?.takeIf { it.isNotEmpty() }

    private fun compareNullable(x: String?, y: String?): Int = when {
        x == null && y == null -> 0
        x == null -> 1
        y == null -> -1
        ascending -> x.compareTo(y)
        else -> y.compareTo(x)
    }
}
