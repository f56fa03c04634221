/*
 * Adapts an EmbyItem to MediaItem and carries the connection config, session and source type, so
 * the wrapper can travel as a Parcelable and still reach the server. Display and state properties
 * are derived from the wrapped item on every read. Image URLs, favourites and playback reports go
 * through a new EmbyClient built from the stored config and session.
 */
package app.data.model

import app.emby.AuthenticateByName
import app.emby.EmbyClient
import app.emby.EmbyConnectConfig
import app.emby.EmbyItem
import app.emby.EmbyMediaFileWrapper
import app.emby.IntentFactory
import app.emby.PlaybackReportType
import android.os.Parcelable
import app.data.model.MediaItem
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import java.util.Locale

/** 将 EmbyItem 与连接配置、会话信息绑定到一起，以便作为 Parcelable 传递 */
@Parcelize
data class EmbyMediaWrapper(
    val embyItem: EmbyItem,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: MediaSourceType
) : MediaItem, Parcelable {
    val mediaId: String
        get() = embyItem.id

    override val title: String?
        get() = if (embyItem.type.lowercase(Locale.ROOT) == "episode") {
            embyItem.seriesName
        } else {
            embyItem.name
        }

    val isSeriesOrEpisode: Boolean
        get() = embyItem.type == "Series" || embyItem.type == "Episode"
    override val isTvSeries: Boolean get() = isSeriesOrEpisode
    override val overview: String? get() = embyItem.overview
    override val releaseDate: String? get() = embyItem.premiereDate

    /** The index number as text; null when the server gives none. */
    val episodeIndexText: String?
        get() = embyItem.indexNumber?.toString()

    override val voteAverage: Double
        get() = embyItem.communityRating ?: 0.0

    override val genres: List<String>
        get() = embyItem.genres ?: emptyList()

    override val isMovie: Boolean
        get() = embyItem.type == "Movie"

    /**
     * Converts the server's 0–100 percentage to a fraction, so 45.0 becomes 0.45, and the value is
     * null when userData or the percentage is absent.
     */
    override val progressFraction: Double?
        get() = embyItem.userData?.playedPercentage?.let { it / 100.0 }

    override val backdropUrl: String? get() {
        // Takes the first non-blank backdrop tag and otherwise the Backdrop entry of imageTags,
        // and builds no URL when neither exists.
        return (embyItem.backdropImageTags?.firstOrNull { it.isNotBlank() }
            ?: embyItem.imageTags?.get("Backdrop"))
            ?.let { tag -> createEmbyClient().resolveStreamUrl("/Items/${embyItem.id}/Images/Backdrop?tag=$tag") }
    }

    override val posterUrl: String? get() {
        val client = createEmbyClient()
        // An episode that has both a seriesId and a seriesPrimaryImageTag uses the series' Primary
        // image path with that tag. Any other item uses its own Primary tag, or returns null.
        return if (embyItem.type.lowercase(Locale.ROOT) == "episode" &&
            embyItem.seriesId != null && embyItem.seriesPrimaryImageTag != null
        ) {
            client.resolveStreamUrl("/Items/${embyItem.seriesId}/Images/Primary?tag=${embyItem.seriesPrimaryImageTag}")
        } else {
            embyItem.imageTags?.get("Primary")
                ?.let { tag -> client.resolveStreamUrl("/Items/${embyItem.id}/Images/Primary?tag=$tag") }
        }
    }

    override val isFavorite: Boolean
        get() = embyItem.userData?.isFavorite == true

    val mediaSourceInfo: List<EmbyMediaFileWrapper>
        get() = listOf(EmbyMediaFileWrapper(embyItem, connectConfig, auth, mediaSourceType))

    val childItems: List<MediaItem>
        get() = embyItem.series?.map {
            EmbyMediaWrapper(it, connectConfig, auth, mediaSourceType)
        } ?: emptyList()

    fun canReport(): Boolean = true

    /**
     * Sends the flipped state on the IO dispatcher and updates the local userData only after that
     * call returns. If userData was null it stays null, so isFavorite keeps reading false.
     * Failures are logged and rethrown.
     */
    suspend fun toggleFavorite(): Boolean {
        try {
            val client = createFreshClient()
            val nextFavorite = !isFavorite
            withContext(Dispatchers.IO) { client.setFavorite(embyItem.id, nextFavorite) }
            embyItem.userData = embyItem.userData?.copy(isFavorite = nextFavorite)
            return nextFavorite
        } catch (e: Exception) {
            HMLog.e("EmbyMediaWrapper", "Failed to toggle favorite", e)
            throw e
        }
    }

    override fun reportPaused(position: Double, duration: Double) {
        IntentFactory.launchInBackground("EmbyMediaWrapper", ::createEmbyClient, embyItem.id, position, PlaybackReportType.PAUSE)
    }

    override fun reportStopped(position: Double, duration: Double) {
        IntentFactory.launchInBackground("EmbyMediaWrapper", ::createEmbyClient, embyItem.id, position, PlaybackReportType.STOP)
    }

    override fun reportProgress(position: Double, duration: Double) {
        IntentFactory.launchInBackground("EmbyMediaWrapper", ::createEmbyClient, embyItem.id, position, PlaybackReportType.TIME_UPDATE)
    }

    /**
     * The scheme falls back to http when the config has none, and the new client receives the
     * stored config and session.
     */
    fun createEmbyClient(): EmbyClient = EmbyClient(
        type = mediaSourceType,
        scheme = connectConfig.scheme ?: "http",
        host = connectConfig.host,
        port = connectConfig.port
    ).also { client ->
        client.connectConfig = connectConfig
        client.auth = auth
    }

    fun createClient(): EmbyClient = createEmbyClient()

    fun createFreshClient(): EmbyClient = EmbyClient(
        type = mediaSourceType,
        scheme = connectConfig.scheme ?: "http",
        host = connectConfig.host,
        port = connectConfig.port
    ).also { client ->
        client.connectConfig = connectConfig
        client.auth = auth
    }
}
