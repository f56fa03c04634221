/*
 * Pairs a ranked feed item with its key, weekly rank, badge, logo and status flags.
 */
package app.feed

import app.home.HomePanoramaWorkId
import catalog.CatalogLogoImage
import app.home2.FeaturedBadge

data class HomePanoramaFeaturedWork(
    val ranked: FeedItem,
    val key: HomePanoramaWorkId,
    val weeklyRank: Int,
    val badge: FeaturedBadge?,
    val logo: CatalogLogoImage?,
    val isNew: Boolean,
    val isUpdating: Boolean,
)
