package app.home2

import app.catalog.CatalogWork
import catalog.CatalogRecommendationItem

/**
 * A payload carrying recommended items.
 *
 * @property items the recommended items.
 */
data class Recommendations(val items: List<CatalogRecommendationItem>) : PanelItems() {
    /** The items as the panorama's rails show and open them: works without ranking fields. */
    val works: List<HomePanoramaRankedWork>
        get() = items.map {
            HomePanoramaRankedWork(
                work = CatalogWork(
                    id = it.id, tmdbId = it.tmdbId.orEmpty(), mediaType = it.mediaType, title = it.title,
                    overview = it.description, posterPath = it.posterPath, backdropPath = it.backdropPath,
                    releaseYear = it.releaseYear, workGenres = it.workGenres.orEmpty(),
                ),
                heat = it.watchCount ?: 0, tagline = null, lastAirDate = null, weeklyRank = null,
                selectionScore = null, isNew = null, isUpdating = null, isEnded = false, logo = null, douban = null,
                doubanRank = null, doubanRating = null, tmdbRank = null, featuredSource = null,
                featuredBadge = null, featuredReason = null,
            )
        }
}
