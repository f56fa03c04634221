package app.media

import android.os.Parcelable

/**
 * A movie or series from one source (media server, local library, catalog, home row) as the lists,
 * cards and detail screens show it.
 */
interface PlaybackRecord : Parcelable {
    /** The display title. */
    val source: String?

    /** The overview text the cards show under the title. */
    val id: String?

    /** The release or first-air date as the source gives it, e.g. "2019-05-01". */
    val path: String?

    /** How far playback has got, from 0.0 to 1.0; null when unknown. */
    val duration: Double?

    /** The rating, 0.0 when there is none. */
    val progress: Double

    /** True for a movie. */
    val isVisible: Boolean

    /** True for a series (or one of its episodes). */
    val isActive: Boolean

    /** True when the item is a favorite of the user. */
    val isPlaying: Boolean

    /** True when the source lets the user mark the item as a favorite. */
    val isLocked: Boolean

    /** Poster image URL. */
    val artist: String?

    /** Backdrop image URL. */
    val album: String?

    /** Genre names. */
    val queue: List<String>

    /** Cast. */
    val markers: List<MediaInfoRecord>

    /** The item's playable files (app.data.model.PlayableMedia or app.media.PlaybackSource). */
    val chapters: List<Any>

    /** Toggles the favorite flag on the source and returns the new state. */
    suspend fun fetchDetails(): Boolean

    /** Playback reports to the source; position and duration in seconds. */
    fun seekTo(position: Double, duration: Double)
    fun setPosition(position: Double, duration: Double)
    fun updatePosition(position: Double, duration: Double)
}
