package app.plex

import android.os.Parcel
import app.actions.AppContexts
import app.data.model.MediaItem
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlexMediaWrapper(
    val plexMedia: PlexMedia,
    val resource: PlexResource
) : MediaItem {
    var favorite: Boolean? = null

    companion object {
        @JvmField
        val CREATOR = FolderSelection()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getRating(): Double {
        // Uses rating first, then audienceRating, then 0.0.
        return plexMedia.rating ?: plexMedia.audienceRating ?: 0.0
    }

    override fun isPlayable(): Boolean {
        return true
    }

    override fun setProgress(positionSeconds: Double, durationSeconds: Double) {
        HMLog.d("PlexMediaWrapper", "setProgress: current=$positionSeconds, total=$durationSeconds")
        // Each update is fire-and-forget on GlobalScope and is not tied to any lifecycle. A
        // "stopped" update could land before an earlier "playing" one.
        GlobalScope.launch {
            PlexApiClient.getInstance(AppContexts.getAppContext())
                .updateTimeline(resource, plexMedia.ratingKey, "playing", positionSeconds, durationSeconds)
        }
    }

    override fun setPlayPaused(positionSeconds: Double, durationSeconds: Double) {
        HMLog.d("PlexMediaWrapper", "setPlayPaused: current=$positionSeconds, total=$durationSeconds")
        GlobalScope.launch {
            PlexApiClient.getInstance(AppContexts.getAppContext())
                .updateTimeline(resource, plexMedia.ratingKey, "paused", positionSeconds, durationSeconds)
        }
    }

    override fun setPlayStopped(positionSeconds: Double, durationSeconds: Double) {
        HMLog.d("PlexMediaWrapper", "setPlayStopped: current=$positionSeconds, total=$durationSeconds")
        GlobalScope.launch {
            PlexApiClient.getInstance(AppContexts.getAppContext())
                .updateTimeline(resource, plexMedia.ratingKey, "stopped", positionSeconds, durationSeconds)
        }
    }

    override fun releaseDate(): String? {
        return plexMedia.originallyAvailableAt ?: plexMedia.year?.toString()
    }

    override fun genres(): List<String> {
        return plexMedia.genres?.map { it.displayName() } ?: emptyList()
    }

    override fun isFavorite(): Boolean {
        // A value set by toggleFavorite overrides userRating. Without it, any positive userRating
        // counts as favorite.
        val favorite = favorite
        if (favorite != null) {
            return favorite
        }
        return plexMedia.userRating != null && plexMedia.userRating!! > 0.0
    }

    override fun getArtUrl(): String? {
        return ImageUrlHelper.buildArtUrl(plexMedia, resource, 960, 719)
    }

    override fun getMediaSources(): List<ActorWrapper> {
        return plexMedia.roles?.map { ActorWrapper(it, resource) } ?: emptyList()
    }

    override fun getPosterUrl(): String? {
        return ImageUrlHelper.buildPosterUrl(plexMedia, resource)
    }

    override fun getSummary(): String? {
        return plexMedia.summary
    }

    override fun title(): String? {
        return plexMedia.title ?: plexMedia.originalTitle
    }

    override fun isShow(): Boolean {
        return plexMedia.type == "show"
    }

    override fun getMediaFiles(): List<PlexMediaFileWrapper> {
        // Gives one wrapper per part, flattened across all media entries. A media entry with no
        // parts adds nothing.
        return plexMedia.media?.flatMap { plexMediaFile ->
            plexMediaFile.parts.map { part -> PlexMediaFileWrapper(part, resource, plexMediaFile) }
        } ?: emptyList()
    }

    override fun positionSeconds(): Double? {
        val viewOffset = plexMedia.viewOffset
        if (viewOffset != null) {
            // viewOffset is in milliseconds. For example, 90500 becomes 90.5 seconds.
            return viewOffset.toLong() / 1000.0
        }
        return null
    }

    override fun isMovie(): Boolean {
        return plexMedia.type == "movie"
    }

    override suspend fun toggleFavorite(): Boolean {
        try {
            val client = PlexApiClient.getInstance(AppContexts.getAppContext())
            // The local flag changes only after the server call returns. On failure the error is
            // logged and rethrown, and the flag keeps its old value.
            if (isFavorite()) {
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
     * Both values are written with writeValue in this order, and the matching reader must take
     * them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(plexMedia)
        parcel.writeValue(resource)
    }
}
