package app.media

import android.os.Parcelable

/**
 * One episode of a series (local, catalog or media server) as the episode lists and the player show
 * it. distance and timestamp may be null.
 */
interface LocationRecord : Parcelable {
    /** The episode id, unique within its list. */
    val episodeId: String

    /** The still image URL. */
    val imageUrl: String?

    /** The episode title. */
    val episodeTitle: String?

    /** The episode number. */
    val rank: Int

    /** The playback position in seconds; null when none is stored. */
    val distance: Double?

    /** The overview text. */
    val region: String?

    /** The runtime in milliseconds; null when unknown. */
    val timestamp: Long?

    /** The progress fraction paired with its upper end; null when none is stored. */
    val bounds: Pair<Double, Double>?

    /** True when the episode counts as watched. */
    val isFavorite: Boolean

    /** The episode's playable files (app.media.PlaybackSource for a local episode). */
    val tags: List<Any>

    fun moveTo(first: Double, second: Double)

    fun setLocation(first: Double, second: Double)

    fun updateLocation(first: Double, second: Double)
}
