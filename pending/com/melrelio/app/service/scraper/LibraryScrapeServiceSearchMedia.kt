/*
 * Trims the keyword and returns an empty list when it is blank; otherwise it maps up to limit
 * repository search hits to home media items.
 */
package com.melrelio.app.service.scraper

import com.melrelio.app.ui.home.library.MelreLioHomeMedia

internal suspend fun LibraryScrapeService.searchMediaList(keyword: String, limit: Int): List<MelreLioHomeMedia> {
    val normalized = keyword.trim()
    if (normalized.isEmpty()) return emptyList()

    return repository.search(normalized, limit).map { entity ->
        MelreLioHomeMedia.fromEntity(entity)
    }
}
