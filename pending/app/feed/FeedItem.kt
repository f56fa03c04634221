package app.feed

import catalog.CatalogRating
import app.catalog.LogoImage
import app.catalog.ShowDetails
import app.home2.FeaturedBadge

/**
 * One work of a home panorama feed, as FeedJsonParser reads it: the show itself with its watch
 * counts, ranks, ratings, logo and the badge and reason it is featured with.
 */
data class FeedItem(
    val show: ShowDetails,
    val weekWatchCount: Int,
    val tagline: String?,
    val lastAirDate: String?,
    val weeklyRank: Int?,
    val selectionScore: Double?,
    val isNew: Boolean?,
    val isUpdating: Boolean?,
    val isEnded: Boolean,
    val logoImage: LogoImage?,
    val doubanRating: CatalogRating?,
    val doubanRank: Int?,
    val doubanScore: Double?,
    val tmdbRank: Int?,
    val featuredSource: String?,
    val featuredBadge: FeaturedBadge?,
    val featuredReason: String?,
)
