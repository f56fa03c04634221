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

    /** The counts of the entry's meta line: the episode it resumes and that episode's season. */
    val total: Int?
        get() = episodeNumber

    val matchedTotal: Int?
        get() = seasonNumber

    /** A movie is complete in itself; a series entry has an episode list to open. */
    val isComplete: Boolean
        get() = isMovie

    val supportsFullList: Boolean
        get() = !isMovie

    /** The resume point and the runtime in seconds: the meta line shows the time between them. */
    val startTime: Double
        get() = resumeSeconds

    val endTime: Double
        get() = totalSeconds
}
