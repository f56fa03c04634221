package app.data.model

import android.os.Parcelable

/**
 * A movie, series or episode from any source (media server, cloud drive library, catalog) as the
 * browse lists, detail screens and the player show it.
 */
interface MediaItem : Parcelable {
    val title: String?
    val overview: String?
    val posterUrl: String?
    val backdropUrl: String?

    /** The release or first-air date as the source gives it, e.g. "2019-05-01". */
    val releaseDate: String?
    val voteAverage: Double

    /** How far playback has got, from 0.0 to 1.0; null when the item was never played. */
    val progressFraction: Double?
    val isMovie: Boolean
    val isTvSeries: Boolean
    val genres: List<String>
    val isFavorite: Boolean

    /** Playback reports to the item's source; position and duration in seconds. */
    fun reportProgress(position: Double, duration: Double)
    fun reportPaused(position: Double, duration: Double)
    fun reportStopped(position: Double, duration: Double)
}

/**
 * The item's playable files: the files its PlaybackRecord lists, a library or drive file
 * (app.media.PlaybackSource) played by the URLs it fetches; an item that lists no files gives none.
 */
fun MediaItem.files(): List<PlayableMedia> =
    (this as? app.media.PlaybackRecord)?.chapters?.mapNotNull { file ->
        file as? PlayableMedia ?: (file as? app.ui.compose.PlayableMediaSource)?.media
            ?: (file as? app.media.PlaybackSource)?.let { com.melrelio.app.ui.player.PlaybackSourceMedia(it) }
    } ?: emptyList()
