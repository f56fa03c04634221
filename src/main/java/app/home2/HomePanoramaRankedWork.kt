/*
 * Wraps a catalog work with ranking, rating and badge data for the home panorama, and forwards
 * every MediaItem member to work.
 */
package app.home2

import app.catalog.CatalogWork
import app.data.model.MediaItem
import app.catalog.DetailImage
import app.catalog.ExternalRating
import app.plex.PlexUrls

data class HomePanoramaRankedWork(
    val work: CatalogWork,
    val heat: Int,
    val tagline: String?,
    val lastAirDate: String?,
    val weeklyRank: Int?,
    val selectionScore: Double?,
    val isNew: Boolean?,
    val isUpdating: Boolean?,
    val isEnded: Boolean,
    val logo: DetailImage?,
    val douban: ExternalRating?,
    val doubanRank: Int?,
    val doubanRating: Double?,
    val tmdbRank: Int?,
    val featuredSource: String?,
    val featuredBadge: FeaturedBadge?,
    val featuredReason: String?,
) : MediaItem by work {
    /**
     * When the work id is blank or only whitespace, this falls back to the media type name and the
     * TMDB id, joined by a pipe.
     */
    val uniqueKey: String get() = work.id.ifBlank { "${work.mediaTypeName}|${work.tmdbId}" }
    fun rankKey(): HomePanoramaWorkId? = PlexUrls.parseRatingKey(work.mediaTypeName, work.tmdbId)
}
