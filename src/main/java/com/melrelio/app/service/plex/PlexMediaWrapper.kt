/*
 * Adapts a Plex media item and the server resource it came from to the app's BaseMedia interface,
 * so shared screens can show, favorite and play it. Getters read from the PlexMedia fields and use
 * the resource to build image URLs and file wrappers. After a successful toggle, favorite state is
 * kept in a local override instead of changing the wrapped item. Playback reports run as
 * fire-and-forget coroutines that only log failures. Parceling writes the media and then the
 * resource, and the creator reads them back in that same order.
 */
package com.melrelio.app.service.plex

import app.plex.PlexResource
import app.plex.PlexMedia
import app.plex.PlexApiClient
import android.os.Parcel
import android.os.Parcelable

import com.melrelio.app.AppGlobal
import com.melrelio.app.service.BaseActor
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseMediaFile

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlexMediaWrapper(
    val plexMedia: PlexMedia,
    private val resource: PlexResource
) : BaseMedia {
    /**
     * Null until a toggle succeeds, then wins over userRating in isFavorite. It is not parceled,
     * so a wrapper rebuilt from a Parcel falls back to userRating.
     */
    private var favoriteOverride: Boolean? = null

    /** Public accessor for the underlying Plex resource. */
    val plexResource: PlexResource get() = resource

    override val mediaName: String get() = plexMedia.getMediaName().orEmpty()
    override val mediaOverview: String? get() = plexMedia.summary
    override fun mediaCanDownload() = true
    override val isTV: Boolean get() = plexMedia.isTvShow()
    override val mediaActors: List<BaseActor>
        get() {
            val actors = plexMedia.roles?.map { PlexActorWrapper(it, plexResource) } ?: emptyList()
            actors.size
            // Reads each actor's name and role
            actors.forEach {
                it.actorName
                it.actorRole
            }
            return actors
        }
    override val mediaGenres: List<String> get() = plexMedia.getGenreList().filterNotNull()
    /**
     * Uses rating first, then audienceRating, and 0.0 when both are null.
     */
    override val mediaScore: Double get() = (plexMedia.rating ?: plexMedia.audienceRating) ?: 0.0
    override val mediaReleaseDate: String? get() =
        plexMedia.originallyAvailableAt ?: plexMedia.year?.toString()
    override val isMovie: Boolean get() = plexMedia.isMovie()
    override val posterUrl: String? get() = plexMedia.getPosterUrl(plexResource)
    override val backdropUrl: String? get() = plexMedia.getBackdropUrl(plexResource)
    /**
     * Divides by 1000.0 to get seconds, so an offset of 90500 gives 90.5. A null offset stays
     * null.
     */
    override val progress: Double? get() = plexMedia.viewOffset?.let { it / 1000.0 }

    /**
     * A userRating of zero or less counts as not favorite, the same as having no rating.
     */
    override val isFavorite: Boolean
        get() = favoriteOverride ?: (plexMedia.userRating != null && plexMedia.userRating!! > 0)

    /**
     * Chooses unmark or mark from the current isFavorite and sets the override only after the
     * client call returns. A failed call leaves the state unchanged, and the exception is logged
     * and rethrown.
     */
    override suspend fun toggleFavorite(): Boolean {
        return try {
            val client = PlexApiClient.getInstance(AppGlobal.instance)
            val result = if (isFavorite) {
                client.unmarkFavorite(plexResource, plexMedia.ratingKey)
                favoriteOverride = false
                false
            } else {
                client.markFavorite(plexResource, plexMedia.ratingKey)
                favoriteOverride = true
                true
            }
            result
        } catch (e: Exception) {
            SentryLogcatAdapter.e("PlexMediaWrapper", "Failed to toggle favorite", e)
            throw e
        }
    }

    // Report-only methods that fire-and-forget
    override fun setPlayPaused(current: Double, total: Double) {
        // The caller returns at once. Seconds become whole milliseconds by truncation, so 12.3456
        // gives 12345.
        GlobalScope.launch {
            try {
                val client = PlexApiClient.getInstance(AppGlobal.instance)
                client.reportTimeline(plexResource, plexMedia.key, plexMedia.ratingKey, "paused", (current * 1000).toLong(), (total * 1000).toLong())
            } catch (e: Exception) {
                SentryLogcatAdapter.e("PlexMediaWrapper", "Failed to report paused state", e)
            }
        }
    }

    override fun setPlayStopped(current: Double, total: Double) {
        GlobalScope.launch {
            try {
                val client = PlexApiClient.getInstance(AppGlobal.instance)
                client.reportTimeline(plexResource, plexMedia.key, plexMedia.ratingKey, "stopped", (current * 1000).toLong(), (total * 1000).toLong())
            } catch (e: Exception) {
                SentryLogcatAdapter.e("PlexMediaWrapper", "Failed to report stopped state", e)
            }
        }
    }

    override fun setProgress(current: Double, total: Double) {
        GlobalScope.launch {
            try {
                val client = PlexApiClient.getInstance(AppGlobal.instance)
                client.reportTimeline(plexResource, plexMedia.key, plexMedia.ratingKey, "playing", (current * 1000).toLong(), (total * 1000).toLong())
            } catch (e: Exception) {
                SentryLogcatAdapter.e("PlexMediaWrapper", "Failed to report progress", e)
            }
        }
    }

    /**
     * Flattens the parts of every media version into one list, each wrapped with its resource and
     * parent media. Null media gives an empty list.
     */
    override fun playableFiles(): List<BaseMediaFile> {
        return plexMedia.media?.flatMap { mediaFile ->
            mediaFile.parts.map { part -> PlexMediaFileWrapper(part, plexResource, mediaFile) }
        } ?: emptyList()
    }

    override fun supportActionLike(): Boolean = true

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(plexMedia)
        parcel.writeValue(plexResource)
    }

    companion object CREATOR : Parcelable.Creator<PlexMediaWrapper> {
        override fun createFromParcel(parcel: Parcel): PlexMediaWrapper {
            val media = parcel.readValue(PlexMedia::class.java.classLoader) as PlexMedia
            val resource = parcel.readValue(PlexResource::class.java.classLoader) as PlexResource
            return PlexMediaWrapper(media, resource)
        }
        override fun newArray(size: Int): Array<PlexMediaWrapper?> = arrayOfNulls(size)
    }
}
