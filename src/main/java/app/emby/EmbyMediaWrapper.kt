/*
 * Adapts an Emby item to both the player's record interface and the list and detail media
 * interface, reading its values from embyItem on each access rather than storing them. The
 * MediaItem members forward to PlaybackRecord members, which derive values from the item's fields
 * and user data. Image URLs, favorite toggling and playback reports each build a fresh EmbyClient
 * from connectConfig, auth and mediaSourceType. Favorite toggling also changes the shared
 * embyItem's userData, so later reads see the new state.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import app.data.model.MediaItem
import app.media.PlaybackRecord
import app.media.ServerType
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wrapper that adapts an [EmbyItem] to the [PlaybackRecord] interface.
 */
data class EmbyMediaWrapper(
    val embyItem: EmbyItem,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: ServerType,
) : PlaybackRecord, MediaItem {
    // The list and detail members of MediaItem, over the PlaybackRecord ones.
    override val title: String? get() = source
    override val overview: String? get() = id
    override val posterUrl: String? get() = artist
    override val backdropUrl: String? get() = album
    override val releaseDate: String? get() = path
    override val voteAverage: Double get() = progress
    override val progressFraction: Double? get() = duration
    override val isMovie: Boolean get() = isVisible
    override val isTvSeries: Boolean get() = isActive
    override val genres: List<String> get() = queue
    override val isFavorite: Boolean get() = isPlaying
    /**
     * A progress report goes to seekTo, a pause to setPosition and a stop to updatePosition, so
     * each one reaches the report type named in the doc above setPosition.
     */
    override fun reportProgress(position: Double, duration: Double) = seekTo(position, duration)
    override fun reportPaused(position: Double, duration: Double) = setPosition(position, duration)
    override fun reportStopped(position: Double, duration: Double) = updatePosition(position, duration)

    override val id: String? get() = embyItem.overview
    /**
     * Falls back to the production year as text when premiereDate is null, so 2019 becomes "2019".
     */
    override val path: String? get() = embyItem.premiereDate ?: embyItem.productionYear?.toString()
    /**
     * For episodes the series name is used, so MediaItem.title shows the show rather than the
     * episode. This type check ignores case.
     */
    override val source: String? get() = when (embyItem.type.lowercase()) {
        "episode" -> embyItem.seriesName
        else -> embyItem.name
    }

    /**
     * Turns a percentage into a fraction, so 45 becomes 0.45. It is null when there is no user
     * data or no percentage.
     */
    override val duration: Double? get() = embyItem.userData?.playedPercentage?.toDouble()?.div(100.0)
    override val progress: Double get() = embyItem.communityRating ?: 0.0
    /**
     * These type checks are case-sensitive, unlike the lowercased match in source.
     */
    override val isActive: Boolean get() = embyItem.type == "Series" || embyItem.type == "Episode"
    override val isPlaying: Boolean get() = embyItem.userData?.isFavorite == true
    override val isLocked: Boolean get() = true
    override val isVisible: Boolean get() = embyItem.type == "Movie"

    /**
     * An episode that carries both a series id and a series poster tag uses the series poster.
     * Otherwise the item's own Primary tag is used, or null is returned when there is none.
     */
    override val artist: String? get() {
        val client = createEmbyClient()
        if (embyItem.type.lowercase() == "episode" && embyItem.seriesId != null && embyItem.seriesPrimaryImageTag != null) {
            return client.resolveStreamUrl("/Items/${embyItem.seriesId}/Images/Primary?tag=${embyItem.seriesPrimaryImageTag}")
        }
        val primary = embyItem.imageTags?.get("Primary") ?: return null
        return client.resolveStreamUrl("/Items/${embyItem.id}/Images/Primary?tag=$primary")
    }

    override val album: String? get() {
        // Takes the first non-blank backdrop tag, then the Backdrop entry of imageTags. The client
        // is built only after a tag is found.
        val backdrop = embyItem.backdropImageTags?.firstOrNull { it.isNotBlank() }
            ?: embyItem.imageTags?.get("Backdrop") ?: return null
        val client = createEmbyClient()
        return client.resolveStreamUrl("/Items/${embyItem.id}/Images/Backdrop?tag=$backdrop")
    }

    override val queue: List<String> get() = embyItem.genres ?: emptyList()
    /**
     * Each person is wrapped with this item's config, auth and server type. A null people list
     * gives an empty list.
     */
    override val markers: List<EmbyActorWrapper>
        get() = embyItem.people?.map { person ->
            EmbyActorWrapper(person, connectConfig, auth, mediaSourceType)
        } ?: emptyList()

    override val chapters: List<EmbyMediaFileWrapper> get() {
        // Treat the parent item as the only "media file"
        return listOf(EmbyMediaFileWrapper(embyItem, connectConfig, auth, mediaSourceType))
    }

    /**
     * Toggles the favorite flag on the server and returns the new state. If userData is null, the
     * copy leaves it null, so isPlaying keeps reading false. Errors are logged and rethrown, and a
     * failed server call leaves userData unchanged.
     */
    override suspend fun fetchDetails(): Boolean {
        return try {
            val client = createEmbyClient()
            if (this.isPlaying) {
                withContext(Dispatchers.IO) { client.setFavorite(embyItem.id, false) }
                embyItem.userData = embyItem.userData?.copy(isFavorite = false)
                false
            } else {
                withContext(Dispatchers.IO) { client.setFavorite(embyItem.id, true) }
                embyItem.userData = embyItem.userData?.copy(isFavorite = true)
                true
            }
        } catch (e: Exception) {
            HMLog.e("EmbyMediaWrapper", "Failed to toggle favorite", e)
            throw e
        }
    }

    /**
     * setPosition reports PAUSE, updatePosition reports STOP and seekTo reports TIME_UPDATE.
     * itemDuration is not sent.
     */
    override fun setPosition(seconds: Double, itemDuration: Double) {
        IntentFactory.launchInBackground("EmbyMediaWrapper", ::createEmbyClient, embyItem.id, seconds, PlaybackReportType.PAUSE)
    }

    override fun updatePosition(seconds: Double, itemDuration: Double) {
        IntentFactory.launchInBackground("EmbyMediaWrapper", ::createEmbyClient, embyItem.id, seconds, PlaybackReportType.STOP)
    }

    override fun seekTo(seconds: Double, itemDuration: Double) {
        IntentFactory.launchInBackground("EmbyMediaWrapper", ::createEmbyClient, embyItem.id, seconds, PlaybackReportType.TIME_UPDATE)
    }

    /**
     * Builds a new client on each call, with the scheme defaulting to http, then attaches the
     * config and session, so callers do not share client state.
     */
    fun createEmbyClient(): EmbyClient {
        val client = EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port,
        )
        client.connectConfig = connectConfig
        client.session = auth
        return client
    }

    fun createEmbyClientUncached(): EmbyClient {
        val client = EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port,
        )
        client.connectConfig = connectConfig
        client.session = auth
        return client
    }

    override fun describeContents(): Int = 0
    /**
     * Writes the item, then the config, then a 1 or 0 flag for whether auth is present, then auth
     * if present, then the server type's enum name. CREATOR must read them back in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        embyItem.writeToParcel(dest, flags)
        connectConfig.writeToParcel(dest, flags)
        if (auth != null) {
            dest.writeInt(1)
            auth.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(mediaSourceType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyMediaWrapper> = EmbyMediaWrapperCreator2
    }
}
