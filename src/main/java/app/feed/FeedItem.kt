package app.feed

import catalog.CatalogRating
import catalog.CatalogLogoImage
import app.catalog.CatalogWork
import app.home2.FeaturedBadge

/**
 * One work of a home panorama feed, as FeedJsonParser reads it: the show itself with its watch
 * counts, ranks, ratings, logo and the badge and reason it is featured with.
 */
data class FeedItem(
    val show: CatalogWork,
    val weekWatchCount: Int,
    val tagline: String?,
    val lastAirDate: String?,
    val weeklyRank: Int?,
    val selectionScore: Double?,
    val isNew: Boolean?,
    val isUpdating: Boolean?,
    val isEnded: Boolean,
    val logoImage: CatalogLogoImage?,
    val doubanRating: CatalogRating?,
    val doubanRank: Int?,
    val doubanScore: Double?,
    val tmdbRank: Int?,
    val featuredSource: String?,
    val featuredBadge: FeaturedBadge?,
    val featuredReason: String?,
)
