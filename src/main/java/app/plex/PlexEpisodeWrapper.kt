/*
 * Adapts a server media item and its resource to the Episode and LocationRecord interfaces so it
 * can be shown, parcelled and played. Display values are computed on each read from the wrapped
 * item, and the LocationRecord members forward to the Episode ones. Playback callbacks send
 * timeline reports in the background. Progress and stop go straight to the shared client with
 * seconds converted to milliseconds, while pause goes through PausedStateReporter.
 */
package app.plex

import com.melrelio.app.AppGlobal

import app.data.model.PlayableMedia
import android.os.Parcelable
import app.data.model.Episode
import app.media.LocationRecord
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlexEpisodeWrapper(
    val episodeMedia: PlexMedia,
    val resource: PlexResource
) : Episode, LocationRecord, Parcelable {
    override val title: String? get() = episodeMedia.title
    override val overview: String? get() = episodeMedia.summary
    override val stillUrl: String? get() = PlexUrls.buildPosterUrl(episodeMedia, resource)
    /**
     * Items without an index are numbered 1.
     */
    override val episodeNumber: Int get() = episodeMedia.index ?: 1
    override val durationMillis: Long? get() = episodeMedia.duration
    /**
     * viewOffset is in milliseconds, so 90500 becomes 90.5 seconds.
     */
    override val progressSeconds: Double? get() = episodeMedia.viewOffset?.let { it / 1000.0 }
    /**
     * Gives the position and duration in the item's own units. With viewOffset 30000 and duration
     * 120000, the ratio 0.25 yields (30000.0, 120000.0). The result is null when either value is
     * missing or the duration is zero.
     */
    override val progressPair: Pair<Double, Double>? get() {
        val ratio = if (episodeMedia.viewOffset != null && episodeMedia.duration != null && episodeMedia.duration > 0) {
            episodeMedia.viewOffset.toDouble() / episodeMedia.duration.toDouble()
        } else null
        return ratio?.let { r -> episodeMedia.duration?.let { Pair(r * it.toDouble(), it.toDouble()) } }
    }
    override val id: String get() = episodeMedia.ratingKey
    // The episode-list members of LocationRecord, over the Episode ones.
    override val episodeId: String get() = id
    override val imageUrl: String? get() = stillUrl
    override val episodeTitle: String? get() = title
    override val rank: Int get() = episodeNumber
    override val distance: Double? get() = progressSeconds
    override val region: String? get() = overview
    override val timestamp: Long? get() = durationMillis
    override val bounds: Pair<Double, Double>? get() = progressPair
    /**
     * isFavorite reports the played state rather than a separate flag.
     */
    override val isFavorite: Boolean get() = isPlayed
    override val tags: List<Any> get() = mediaFiles
    override fun moveTo(first: Double, second: Double) = reportProgress(first, second)
    override fun setLocation(first: Double, second: Double) = reportPaused(first, second)
    override fun updateLocation(first: Double, second: Double) = reportStopped(first, second)

    override val canDownload: Boolean get() = true

    override fun reportProgress(current: Double, totalDuration: Double) {
        HMLog.d("PlexEpisodeWrapper", "setProgress: current=$current, total=$totalDuration")
        // Launched in GlobalScope, so the call returns at once and the report is not awaited. The
        // conversion turns 1.5 seconds into 1500.
        GlobalScope.launch {
            PlexApiClient.getInstance(AppGlobal.instance).reportTimeline(
                resource, episodeMedia.key, episodeMedia.ratingKey, "playing", (current * 1000).toLong(), (totalDuration * 1000).toLong()
            )
        }
    }

    override fun reportStopped(current: Double, totalDuration: Double) {
        HMLog.d("PlexEpisodeWrapper", "setPlayStopped: current=$current, total=$totalDuration")
        GlobalScope.launch {
            PlexApiClient.getInstance(AppGlobal.instance).reportTimeline(
                resource, episodeMedia.key, episodeMedia.ratingKey, "stopped", (current * 1000).toLong(), (totalDuration * 1000).toLong()
            )
        }
    }

    override fun reportPaused(current: Double, totalDuration: Double) {
        HMLog.d("PlexEpisodeWrapper", "setPlayPaused: current=$current, total=$totalDuration")
        GlobalScope.launch {
            PausedStateReporter(this@PlexEpisodeWrapper, current, totalDuration).onPaused()
        }
    }

    /**
     * Flattens every part of every media version into one list, so an item with two versions of
     * two parts each yields four files.
     */
    override val mediaFiles: List<PlayableMedia> get() {
        val mediaList = episodeMedia.media ?: return emptyList()
        return mediaList.flatMap { media ->
            media.parts.map { part ->
                PlexMediaFileWrapper(part, resource, media)
            }
        }
    }

    /**
     * An item counts as played if it was watched at least once, or if the resume point reaches 90
     * percent of a positive duration. With duration 100000, an offset of 90000 counts and 89999
     * does not.
     */
    override val isPlayed: Boolean get() {
        if ((episodeMedia.viewCount ?: 0) > 0) return true
        val duration = episodeMedia.duration?.takeIf { it > 0 } ?: return false
        val position = episodeMedia.viewOffset ?: return false
        return position.toDouble() >= duration.toDouble() * 0.9
    }
}
