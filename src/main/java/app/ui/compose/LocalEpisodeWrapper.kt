/*
 * Adapts one stored episode row to both LocationRecord and Episode. The Episode members read the
 * LocationRecord getters, which work out their values from the constructor fields on every access.
 * Progress reports, whichever member they come through, end up in PlaybackCacheUtils.saveProgress
 * with mediaFile and sourceId. Being Parcelable, it can be passed inside Android bundles.
 */
package app.ui.compose

import android.os.Parcelable
import app.data.model.Episode
import app.data.model.PlayableMedia
import app.media.LocationRecord
import app.media.PlaybackSource
import app.tmdb.TmdbImageUrls
import kotlinx.parcelize.Parcelize

/**
 * A single episode of a series together with its locally stored playback progress.
 *
 * The media-file information is stored in [mediaFile] (a [PlaybackSource]).
 */
@Parcelize
public data class LocalEpisodeWrapper(
    override val id: String,
    val mediaId: String,
    val sourceId: String,
    val seasonNumber: Int,
    val episodeIndex: Int,
    override val title: String,
    override val overview: String?,
    val stillPath: String?,
    val airDate: String?,
    val mediaFile: PlaybackSource?,
    override val progressSeconds: Double?,
    val progressFraction: Double?,
    val durationSeconds: Double?,
) : LocationRecord, Episode, Parcelable {
    // The list and player members of Episode, over the LocationRecord ones.
    override val stillUrl: String? get() = imageUrl
    override val episodeNumber: Int get() = rank
    override val durationMillis: Long? get() = timestamp
    override val progressPair: Pair<Double, Double>? get() = bounds
    override val isPlayed: Boolean get() = isFavorite
    override val canDownload: Boolean get() = false
    /**
     * tags holds zero or one element, so this is empty when mediaFile is null.
     */
    override val mediaFiles: List<PlayableMedia> get() = tags.filterIsInstance<PlayableMedia>()
    /**
     * reportProgress, reportPaused and reportStopped go to three different methods, but each of
     * those makes the same saveProgress call, so all three store progress the same way.
     */
    override fun reportProgress(position: Double, duration: Double) = moveTo(position, duration)
    override fun reportPaused(position: Double, duration: Double) = setLocation(position, duration)
    override fun reportStopped(position: Double, duration: Double) = updateLocation(position, duration)

    override val episodeId: String
        get() = id
    override val imageUrl: String?
        get() = TmdbImageUrls.buildImageUrl(stillPath, "w500")
    override val episodeTitle: String?
        get() = title
    override val rank: Int
        get() = episodeIndex
    override val distance: Double?
        get() = progressSeconds
    override val region: String?
        get() = overview
    /**
     * Converts seconds to milliseconds only for finite positive durations, truncating the result:
     * 1500.5 gives 1500500, while null, zero, negative, NaN or infinite give null.
     */
    override val timestamp: Long?
        get() = durationSeconds?.takeIf { it.isFinite() && it > 0.0 }?.times(1000)?.toLong()
    /**
     * The fraction is paired with 1.0 as its upper end, so 0.42 gives (0.42, 1.0).
     */
    override val bounds: Pair<Double, Double>?
        get() = progressFraction?.let { it to 1.0 }
    /**
     * Counts as played from 0.9 on: 0.9 is true, 0.89 is false, and a null fraction is taken as
     * 0.0.
     */
    override val isFavorite: Boolean
        get() = (progressFraction ?: 0.0) >= 0.9
    override val tags: List<PlaybackSource>
        get() = listOfNotNull(mediaFile)

    override fun moveTo(location: Double, distance: Double) {
        PlaybackCacheUtils.saveProgress(mediaFile, sourceId, location, distance)
    }

    override fun updateLocation(location: Double, distance: Double) {
        PlaybackCacheUtils.saveProgress(mediaFile, sourceId, location, distance)
    }

    override fun setLocation(location: Double, distance: Double) {
        PlaybackCacheUtils.saveProgress(mediaFile, sourceId, location, distance)
    }
}
