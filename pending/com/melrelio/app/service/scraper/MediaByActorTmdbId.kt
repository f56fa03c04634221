/*
 * Lists stored media whose parsed actors include the given id by scanning every item; a blank id
 * returns empty without querying.
 */
package com.melrelio.app.service.scraper

import app.model.ScrapedMediaEntity

internal suspend fun LibraryScrapeService.getMediaByActorTmdbId(actorTmdbId: String): List<ScrapedMediaEntity> {
    val stableActorTmdbId = actorTmdbId.trim()
    if (stableActorTmdbId.isEmpty()) return emptyList()
    return repository.getAllMediaItems()
        .filter { item ->
            parseActors(item.actorsJson).any { actor -> actor.tmdbId == stableActorTmdbId }
        }
        .dedupeForLibraryList()
}
