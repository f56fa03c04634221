/*
 * Looks up each candidate as a TV title with the parsed year, all concurrently under
 * tmdbLookupSemaphore, and returns each candidate paired with its id.
 */
package com.melrelio.app.service.scraper

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withPermit

context(LibraryScrapeService)
suspend fun resolveTvSearchTmdbId(
    candidates: List<String>,
    parsed: ParsedFileInfo
) = coroutineScope {
    candidates
        .map { candidate ->
            async {
                tmdbLookupSemaphore.withPermit {
                    // A missing id stays in the list as a null second value.
                    candidate to scraperClient.searchTv(candidate, parsed.year)?.tmdbId
                }
            }
        }
        .awaitAll()
}
