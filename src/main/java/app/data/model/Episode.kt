package app.data.model

import android.os.Parcelable

/**
 * One episode of a series from any source, as the detail screens list it and the player plays
 * it.
 */
interface Episode : Parcelable {
    val id: String
    val title: String?
    val overview: String?
    val stillUrl: String?
    val episodeNumber: Int
    val durationMillis: Long?

    /** Where playback stopped, in seconds; null when the episode was never played. */
    val progressSeconds: Double?

    /** Position and duration in seconds; null when the source does not give both. */
    val progressPair: Pair<Double, Double>?
    val isPlayed: Boolean
    val canDownload: Boolean

    /** The episode's playable files. */
    val mediaFiles: List<PlayableMedia>

    /** Playback reports to the episode's source; position and duration in seconds. */
    fun reportProgress(position: Double, duration: Double)
    fun reportPaused(position: Double, duration: Double)
    fun reportStopped(position: Double, duration: Double)
}
