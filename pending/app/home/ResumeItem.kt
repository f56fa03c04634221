package app.home

import app.media.PlaybackRecord

/**
 * Positions are in seconds and lastPlayedAtMillis in milliseconds; workId, artwork, season and
 * episode may be null.
 */
data class HomePanoramaResumeItem(
    val id: String,
    val media: PlaybackRecord,
    val title: String,
    val artworkUrl: String?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val positionSeconds: Double,
    val durationSeconds: Double,
    val progress: Double,
    val isMovie: Boolean,
    val source: HomePanoramaSource,
    val lastPlayedAtMillis: Long,
    val workId: HomePanoramaWorkId?,
)
