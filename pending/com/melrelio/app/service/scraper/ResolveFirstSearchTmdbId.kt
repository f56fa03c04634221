/*
 * Searches every candidate concurrently, each call holding a permit from tmdbLookupSemaphore, and
 * returns one id or null.
 */
package com.melrelio.app.service.scraper

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withPermit

suspend fun LibraryScrapeService.resolveFirstSearchTmdbId(
    candidates: List<String>,
    search: suspend (String) -> String?
): String? = coroutineScope {
    candidates
        .map { candidate -> async { tmdbLookupSemaphore.withPermit { search(candidate) } } }
        .awaitAll()
        .firstNotNullOfOrNull { it?.takeIf(String::isNotBlank) }
}
