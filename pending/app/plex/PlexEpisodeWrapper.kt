package app.plex

import app.aliyun.MediaFile
import android.os.Parcelable
import app.data.model.Episode
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlexEpisodeWrapper(
    val episodeMedia: PlexMedia,
    val resource: PlexResource
) : Episode, Parcelable {
    override fun titleText(): String = episodeMedia.title
    override fun summaryText(): String? = episodeMedia.summary
    override fun posterUrl(): String? = PlexUrls.buildPosterUrl(episodeMedia, resource)
    override fun episodeNumber(): Int = episodeMedia.index ?: 1
    override fun durationMillis(): Long? = episodeMedia.duration
    override fun positionSeconds(): Double? = episodeMedia.viewOffset?.let { it / 1000.0 }
    override fun progress(): Pair<Double, Double>? {
        val ratio = if (episodeMedia.viewOffset != null && episodeMedia.duration != null && episodeMedia.duration > 0) {
            episodeMedia.viewOffset.toDouble() / episodeMedia.duration.toDouble()
        } else null
        return ratio?.let { r -> episodeMedia.duration?.let { Pair(r * it.toDouble(), it.toDouble()) } }
    }
    override fun key(): String = episodeMedia.ratingKey
    override fun isPlayable(): Boolean = true

    override fun setProgress(current: Double, totalDuration: Double) {
        HMLog.d("PlexEpisodeWrapper", "setProgress: current=$current, total=$totalDuration")
        GlobalScope.launch {
            ProgressUpdate(this@PlexEpisodeWrapper, current, totalDuration)
        }
    }

    override fun setPlayStopped(current: Double, totalDuration: Double) {
        HMLog.d("PlexEpisodeWrapper", "setPlayStopped: current=$current, total=$totalDuration")
        GlobalScope.launch {
            PlayStoppedUpdate(this@PlexEpisodeWrapper, current, totalDuration)
        }
    }

    override fun setPlayPaused(current: Double, totalDuration: Double) {
        HMLog.d("PlexEpisodeWrapper", "setPlayPaused: current=$current, total=$totalDuration")
        GlobalScope.launch {
            PausedStateReporter(this@PlexEpisodeWrapper, current, totalDuration)
        }
    }

    override fun mediaFiles(): List<MediaFile> {
        val mediaList = episodeMedia.media ?: return emptyList()
        return mediaList.flatMap { media ->
            media.parts.map { part ->
                PlexMediaFileWrapper(part, resource, media)
            }
        }
    }

    override fun isWatched(): Boolean {
        if ((episodeMedia.viewCount ?: 0) > 0) return true
        val duration = episodeMedia.duration?.takeIf { it > 0 } ?: return false
        val position = episodeMedia.viewOffset ?: return false
        return position.toDouble() >= duration.toDouble() * 0.9
    }
}
