/*
 * Fetches catalog data for a TV detail target through the shared, lazily created repository, keyed
 * by media type, TMDB id, season number and language.
 */
package app.ui.compose

import catalog.CatalogRepository
import catalog.CatalogTarget

val loadSources: suspend (TvDetailTarget) -> Any? = { input ->
    val repository: CatalogRepository = CatalogRepository.lazyValue.value
    val catalogTarget: CatalogTarget = input.work
    repository.api.fetchWork(
        catalogTarget.mediaType.value,
        catalogTarget.tmdbId,
        true,
        input.seasonNumber,
        input.language
    )
}
