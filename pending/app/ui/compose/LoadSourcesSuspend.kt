package app.ui.compose

import catalog.CatalogRepository
import catalog.CatalogTarget

/**
 * Requests sources for the target's media type path, TMDB id, season number and language.
 */
val loadSources: suspend (TvDetailTarget) -> Any? = { input ->
    val repository: CatalogRepository = CatalogRepository.instance
    val catalogTarget: CatalogTarget = input.work
    repository.api.sources(
        catalogTarget.getMediaType().getApiPath(),
        catalogTarget.getTmdbId(),
        true,
        input.seasonNumber,
        input.language
    )
}
