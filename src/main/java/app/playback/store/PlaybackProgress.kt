package app.playback.store

import app.data.model.PlayableMedia

/**
 * One playback position to record: the resource, the id of the source it was played from, and
 * position and duration in seconds, stamped with the wall-clock time it was watched.
 */
data class PlaybackProgress(
    val ref: PlayableMedia,
    val relativePath: String,
    val positionSeconds: Double,
    val durationSeconds: Double,
    val watchedAtMillis: Long
)
