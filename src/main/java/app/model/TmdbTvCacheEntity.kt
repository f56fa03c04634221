package app.model

import java.util.Date

/**
 * TMDB 电视剧缓存
 */
data class TmdbTvCacheEntity(
    val lookupKey: String,
    val tmdbId: String? = null,
    val detailJson: String? = null,
    val seasonEpisodesJson: String? = null,
    val lastJobId: String? = null,
    val updatedAt: Date = Date()
)
