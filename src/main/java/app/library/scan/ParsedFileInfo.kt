/*
 * Carries the parsed title, year, ids and episode numbers, and supplies search queries: the stored
 * list when it is not empty, otherwise one fallback built from title and year.
 */
package app.library.scan

import com.melrelio.app.service.scraper.MediaType

data class ParsedFileInfo(
    val title: String,
    val year: String?,
    val tmdbId: String?,
    val mediaType: MediaType,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val searchQueries: ArrayList<SearchQueryCandidate>
) {
    fun buildSearchQueries(): List<SearchQueryCandidate> {
        if (searchQueries.isNotEmpty()) return searchQueries
        val fallbackTitle = title.trim()
        // A blank title yields no queries at all.
        if (fallbackTitle.isEmpty()) return emptyList()
        // A blank year becomes null, so " 2010 " gives "2010" but "  " gives null.
        val fallbackYear = year?.trim()?.takeIf { it.isNotEmpty() }
        return listOf(SearchQueryCandidate(fallbackTitle, fallbackYear))
    }
}
