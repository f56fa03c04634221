/*
 * Parcelable Episode for local media that holds at most one playable file and derives its display
 * and playback values from raw fields. Playback progress reports are all written through
 * PlaybackCacheUtils together with this episode's sourceId.
 */
package app.catalog2

import android.os.Parcelable
import app.data.model.Episode
import app.data.model.PlayableMedia
import app.media.PlaybackSource
import app.tmdb.TmdbImageUrls
import app.ui.compose.PlaybackCacheUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalEpisodeWrapper(
    override val id: String,
    val mediaId: String,
    val sourceId: String,
    val seasonNumber: Int,
    override val episodeNumber: Int,
    override val title: String,
    override val overview: String?,
    val stillPath: String?,
    val airDate: String?,
    val mediaFile: PlayableMedia?,
    override val progressSeconds: Double?,
    val progressFraction: Double?,
    val durationSeconds: Double?,
) : Episode, Parcelable {
    /**
     * Builds the still image URL at the w500 size from stillPath.
     */
    override val stillUrl: String?
        get() = TmdbImageUrls.buildImageUrl(this.stillPath, "w500")

    // Watched fraction against a total of 1.0
    override val progressPair: Pair<Double, Double>?
        get() = this.progressFraction?.let { it to 1.0 }

    val episodeId: String
        get() = this.id

    /**
     * Missing progress counts as 0.0, so an episode counts as played from 0.9 on: 0.9 is played
     * and 0.89 is not.
     */
    override val isPlayed: Boolean
        get() = (this.progressFraction ?: 0.0) >= 0.9

    /**
     * This list is empty when there is no file and otherwise holds one element.
     */
    override val mediaFiles: List<PlayableMedia>
        get() = listOfNotNull(this.mediaFile)

    override val canDownload: Boolean
        get() = false

    // Only finite, positive durations are converted to milliseconds
    override val durationMillis: Long?
        get() = this.durationSeconds?.takeIf { it.isFinite() && it > 0.0 }?.let { (it * 1000).toLong() }

    /**
     * All three report callbacks save progress the same way. A file that is not a PlaybackSource
     * is passed on as null.
     */
    override fun reportProgress(position: Double, duration: Double) {
        PlaybackCacheUtils.saveProgress(this.mediaFile as? PlaybackSource, this.sourceId, position, duration)
    }

    override fun reportPaused(position: Double, duration: Double) {
        PlaybackCacheUtils.saveProgress(this.mediaFile as? PlaybackSource, this.sourceId, position, duration)
    }

    override fun reportStopped(position: Double, duration: Double) {
        PlaybackCacheUtils.saveProgress(this.mediaFile as? PlaybackSource, this.sourceId, position, duration)
    }
}
