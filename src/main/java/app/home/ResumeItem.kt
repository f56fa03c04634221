package app.home

import app.home2.HomePanoramaWorkId
import app.home2.PanoramaSource
import app.media.PlaybackRecord

/**
 * One entry of the home continue-watching row: the media with its title, cover, episode numbers,
 * resume point and the source it comes from. mediaId keeps ids of different sources apart.
 */
data class ResumeItem internal constructor(
    val mediaId: String,
    val media: PlaybackRecord,
    val title: String,
    val coverUrl: String?,
    val episodeNumber: Int?,
    val seasonNumber: Int?,
    val resumeSeconds: Double,
    val totalSeconds: Double,
    val progress: Double,
    val isMovie: Boolean,
    val source: PanoramaSource,
    val lastPlayedMillis: Long,
    internal val workId: HomePanoramaWorkId?
) {
    val id: String
        get() = mediaId

    val artworkUrl: String?
        get() = coverUrl

    val positionSeconds: Double
        get() = resumeSeconds

    val durationSeconds: Double
        get() = totalSeconds

    val lastPlayedAtMillis: Long
        get() = lastPlayedMillis
}
