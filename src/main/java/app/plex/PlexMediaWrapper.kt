/*
 * Adapts a server media item, together with the server resource it came from, to the app's
 * MediaItem and PlaybackRecord interfaces. Titles, dates, ratings, image URLs, cast and file lists
 * are all derived from the PlexMedia fields. The PlaybackRecord members delegate to the MediaItem
 * ones, so both views read the same values. Playback reports and favorite toggles call
 * PlexApiClient with the resource and the item's ratingKey. Reports are launched on GlobalScope
 * and not awaited. A local favorite flag overrides the server's userRating once a toggle succeeds.
 */
package app.plex

import android.os.Parcel
import app.actions.AppContexts
import app.data.model.MediaItem
import app.media.PlaybackRecord
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlexMediaWrapper(
    val plexMedia: PlexMedia,
    val resource: PlexResource
) : MediaItem, PlaybackRecord {
    /**
     * Stays null until toggleFavorite succeeds, and after that isFavorite uses it instead of
     * userRating. It is not written to the parcel, so a copy rebuilt from a Parcel starts at null
     * again.
     */
    var favorite: Boolean? = null

    // The list and card members of PlaybackRecord, over the MediaItem ones.
    override val source: String? get() = title
    override val id: String? get() = overview
    override val path: String? get() = releaseDate
    override val duration: Double? get() = progressFraction
    override val progress: Double get() = voteAverage
    override val isVisible: Boolean get() = isMovie
    override val isActive: Boolean get() = isTvSeries
    override val isPlaying: Boolean get() = isFavorite
    override val isLocked: Boolean get() = isPlayable()
    override val artist: String? get() = posterUrl
    override val album: String? get() = backdropUrl
    override val queue: List<String> get() = genres
    override val markers: List<ActorWrapper> get() = getMediaSources()
    override val chapters: List<PlexMediaFileWrapper> get() = getMediaFiles()
    /**
     * fetchDetails flips the favorite state on the server through toggleFavorite and returns the
     * new state.
     */
    override suspend fun fetchDetails(): Boolean = toggleFavorite()
    /**
     * seekTo, setPosition and updatePosition report the "playing", "paused" and "stopped" states
     * respectively.
     */
    override fun seekTo(position: Double, duration: Double) = reportProgress(position, duration)
    override fun setPosition(position: Double, duration: Double) = reportPaused(position, duration)
    override fun updatePosition(position: Double, duration: Double) = reportStopped(position, duration)

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<PlexMediaWrapper> {
            // Reads the two values in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): PlexMediaWrapper = PlexMediaWrapper(
                parcel.readValue(PlexMedia::class.java.classLoader) as PlexMedia,
                parcel.readValue(PlexResource::class.java.classLoader) as PlexResource
            )

            override fun newArray(size: Int): Array<PlexMediaWrapper?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override val voteAverage: Double get() {
        // Uses rating, then audienceRating, and gives 0.0 when both are null.
        return plexMedia.rating ?: plexMedia.audienceRating ?: 0.0
    }

    fun isPlayable(): Boolean {
        return true
    }

    /**
     * Seconds become whole milliseconds by truncation, so 12.3456 s is sent as 12345 ms. The
     * coroutine is not awaited, so the caller never sees a failure.
     */
    override fun reportProgress(positionSeconds: Double, durationSeconds: Double) {
        HMLog.d("PlexMediaWrapper", "setProgress: current=$positionSeconds, total=$durationSeconds")
        GlobalScope.launch {
            PlexApiClient.getInstance(AppContexts.getAppContext())
                .reportTimeline(resource, plexMedia.key, plexMedia.ratingKey, "playing", (positionSeconds * 1000).toLong(), (durationSeconds * 1000).toLong())
        }
    }

    override fun reportPaused(positionSeconds: Double, durationSeconds: Double) {
        HMLog.d("PlexMediaWrapper", "setPlayPaused: current=$positionSeconds, total=$durationSeconds")
        GlobalScope.launch {
            PlexApiClient.getInstance(AppContexts.getAppContext())
                .reportTimeline(resource, plexMedia.key, plexMedia.ratingKey, "paused", (positionSeconds * 1000).toLong(), (durationSeconds * 1000).toLong())
        }
    }

    override fun reportStopped(positionSeconds: Double, durationSeconds: Double) {
        HMLog.d("PlexMediaWrapper", "setPlayStopped: current=$positionSeconds, total=$durationSeconds")
        GlobalScope.launch {
            PlexApiClient.getInstance(AppContexts.getAppContext())
                .reportTimeline(resource, plexMedia.key, plexMedia.ratingKey, "stopped", (positionSeconds * 1000).toLong(), (durationSeconds * 1000).toLong())
        }
    }

    override val releaseDate: String? get() {
        // When no full date is set, it falls back to the year alone, so a year of 2010 becomes
        // "2010". If both are null, the result is null.
        return plexMedia.originallyAvailableAt ?: plexMedia.year?.toString()
    }

    override val genres: List<String> get() {
        return plexMedia.genres?.map { it.tag } ?: emptyList()
    }

    override val isFavorite: Boolean get() {
        val favorite = favorite
        if (favorite != null) {
            return favorite
        }
        // Without a local override, any userRating above 0.0 counts as a favorite, while a null or
        // 0.0 rating does not.
        return plexMedia.userRating != null && plexMedia.userRating!! > 0.0
    }

    override val backdropUrl: String? get() {
        // Asks PlexUrls for art sized 960 by 719.
        return PlexUrls.buildArtUrl(plexMedia, resource, 960, 719)
    }

    fun getMediaSources(): List<ActorWrapper> {
        // A null roles list gives an empty list, not null.
        return plexMedia.roles?.map { ActorWrapper(it, resource) } ?: emptyList()
    }

    override val posterUrl: String? get() {
        return PlexUrls.buildPosterUrl(plexMedia, resource)
    }

    override val overview: String? get() {
        return plexMedia.summary
    }

    override val title: String? get() {
        return plexMedia.title ?: plexMedia.originalTitle
    }

    override val isTvSeries: Boolean get() {
        return plexMedia.type == "show"
    }

    fun getMediaFiles(): List<PlexMediaFileWrapper> {
        // Flattens every part of every media entry into one list, and each wrapper keeps its
        // parent media entry. A null media list gives an empty list.
        return plexMedia.media?.flatMap { plexMediaFile ->
            plexMediaFile.parts.map { part -> PlexMediaFileWrapper(part, resource, plexMediaFile) }
        } ?: emptyList()
    }

    /** How far playback has got, as a fraction of the duration (both in milliseconds). */
    override val progressFraction: Double? get() = plexMedia.viewOffset?.let { offset -> plexMedia.duration?.takeIf { it > 0 }?.let { offset.toDouble() / it } }

    fun positionSeconds(): Double? {
        val viewOffset = plexMedia.viewOffset
        if (viewOffset != null) {
            // Converts milliseconds to seconds, so 90500 becomes 90.5.
            return viewOffset.toLong() / 1000.0
        }
        return null
    }

    override val isMovie: Boolean get() {
        return plexMedia.type == "movie"
    }

    suspend fun toggleFavorite(): Boolean {
        // The server call is chosen from the current effective state. The local flag changes only
        // after that call returns without error, and a failure is logged and rethrown.
        try {
            val client = PlexApiClient.getInstance(AppContexts.getAppContext())
            if (isFavorite) {
                client.unmarkFavorite(resource, plexMedia.ratingKey)
                favorite = false
                return false
            }
            client.markFavorite(resource, plexMedia.ratingKey)
            favorite = true
            return true
        } catch (e: Exception) {
            HMLog.e("PlexMediaWrapper", "Failed to toggle favorite", e)
            throw e
        }
    }

    /**
     * Writes only plexMedia and resource, in the order CREATOR reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(plexMedia)
        parcel.writeValue(resource)
    }
}
