package app.media.detail

import app.util.format.SeasonInfo

/**
 * One episode row of a local series' detail screen: the scraped episode, its file, and the watch
 * progress stored for it (position and total in seconds, progressPercentage from 0 to 1).
 */
data class EpisodeItem(
    val id: String,
    val title: String?,
    val filePath: String?,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val posterUrl: String?,
    val quality: String?,
    val duration: Long?,
    val totalTracks: Int?,
    val progressPart: SeasonInfo?,
    val progress: Double?,
    val progressPercentage: Double?,
    val totalDuration: Double?,
)
