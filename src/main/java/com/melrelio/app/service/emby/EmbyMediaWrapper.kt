/*
 * Presents one Emby server item as a BaseMedia that the rest of the app can display and play.
 * Titles, ratings, genres and progress are read straight from embyItem. Image URLs, favorite
 * changes and playback reports each build a fresh EmbyClient from the stored connection config and
 * auth. The favorite toggle also updates embyItem.userData in place. Playback reports run in
 * GlobalScope and only log their failures, so callers never wait on them or see their errors.
 */
package com.melrelio.app.service.emby

import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import com.melrelio.app.service.BaseActor
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmbyMediaWrapper(
    val embyItem: EmbyItem,
    private val connectConfig: EmbyConnectConfig,
    private val auth: AuthenticateByName?,
    private val mediaSourceType: MediaSourceType
) : BaseMedia {

    /**
     * Builds a new client on each call and shares no client between calls. The scheme falls back
     * to "http" when the config has none. Copying connectConfig and auth onto the client lets its
     * requests use this item's server and session.
     */
    private fun createEmbyClient(): EmbyClient {
        return EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port
        ).apply {
            this.connectConfig = this@EmbyMediaWrapper.connectConfig
            this.auth = this@EmbyMediaWrapper.auth
        }
    }

    // Creates a client for this item's server
    fun getEmbyClient(): EmbyClient {
        return createEmbyClient()
    }

    override val mediaName: String get() {
        // The type is lowercased before matching, so "Episode" and "episode" both show the series
        // name. A null name becomes an empty string.
        return when (embyItem.type.lowercase()) {
            "episode" -> embyItem.seriesName
            else -> embyItem.name
        }.orEmpty()
    }

    override val mediaOverview: String? get() = embyItem.overView

    override val posterUrl: String? get() {
        val client = createEmbyClient()
        val itemType = embyItem.type.lowercase()

        // For episodes, prioritize series poster
        if (itemType == "episode" && embyItem.seriesId != null) {
            // Uses the series image only when both seriesId and its tag exist; otherwise control
            // falls through to the item's own Primary tag, and the result is null when that is
            // missing too.
            embyItem.seriesPrimaryImageTag?.let { tag ->
                return client.apiUrl("/Items/${embyItem.seriesId}/Images/Primary?tag=$tag")
            }
        }

        // Otherwise use the item's own poster
        return embyItem.imageTags?.get("Primary")?.let { tag ->
            client.apiUrl("/Items/${embyItem.id}/Images/Primary?tag=$tag")
        }
    }

    override val backdropUrl: String? get() {
        return embyItem.imageTags?.get("Backdrop")?.let { tag ->
            createEmbyClient().apiUrl("/Items/${embyItem.id}/Images/Backdrop?tag=$tag")
        }
    }

    override val mediaScore: Double get() = embyItem.communityRating ?: 0.0
    /**
     * These checks match case exactly, unlike the lowercased check in mediaName.
     */
    override val isMovie: Boolean get() = embyItem.type == "Movie"
    override val isTV: Boolean get() = embyItem.type == "Series" || embyItem.type == "Episode"

    override val mediaReleaseDate: String? get() {
        // A missing premiereDate with productionYear 2019 yields "2019".
        return embyItem.premiereDate ?: embyItem.productionYear?.toString()
    }

    override val progress: Double? get() {
        // Converts a percentage to a fraction, so 45 becomes 0.45; null when there is no userData
        // or percentage.
        return embyItem.userData?.playedPercentage?.let { percentage ->
            percentage.toDouble() / 100.0
        }
    }

    override val mediaGenres: List<String> get() {
        return embyItem.genres ?: emptyList()
    }

    override fun playableFiles(): List<BaseMediaFile> = listOf(
        EmbyMediaFileWrapper(embyItem, connectConfig, auth, mediaSourceType)
    )

    override val mediaActors: List<BaseActor> get() {
        return embyItem.people?.map { person ->
            EmbyActorWrapper(person, connectConfig, auth, mediaSourceType)
        } ?: emptyList()
    }

    override val isFavorite: Boolean get() {
        return embyItem.userData?.isFavorite ?: false
    }

    override suspend fun toggleFavorite(): Boolean {
        return try {
            val client = createEmbyClient()
            // The current state is read before the request so the opposite call is sent.
            val newFavoriteState = if (isFavorite) {
                client.unmarkFavorite(embyItem.id)
                false
            } else {
                client.markFavorite(embyItem.id)
                true
            }

            // Update local state
            embyItem.userData = embyItem.userData?.copy(isFavorite = newFavoriteState)

            newFavoriteState
        } catch (e: Exception) {
            SentryLogcatAdapter.e("EmbyMediaWrapper", "Failed to toggle favorite", e)
            // The error is logged and then rethrown, so the caller still sees the failure.
            throw e
        }
    }

    override fun setPlayStopped(current: Double, total: Double) {
        GlobalScope.launch {
            try {
                val client = createEmbyClient()
                // The position is multiplied by 10,000,000, so 1.5 is sent as 15000000.
                client.reportPlaybackStopped(
                    embyItem.id,
                    (current * 10_000_000).toLong()
                )
            } catch (e: Exception) {
                SentryLogcatAdapter.e("EmbyMediaWrapper", "Failed to report stopped state", e)
            }
        }
    }

    override fun setPlayPaused(current: Double, total: Double) {
        GlobalScope.launch {
            try {
                val client = createEmbyClient()
                // The true flag marks this report as paused; setProgress sends the same call with
                // false.
                client.reportPlaybackProgress(
                    embyItem.id,
                    (current * 10_000_000).toLong(),
                    true
                )
            } catch (e: Exception) {
                SentryLogcatAdapter.e("EmbyMediaWrapper", "Failed to report paused state", e)
            }
        }
    }

    override fun setProgress(current: Double, total: Double) {
        GlobalScope.launch {
            try {
                val client = createEmbyClient()
                client.reportPlaybackProgress(
                    embyItem.id,
                    (current * 10_000_000).toLong(),
                    false
                )
            } catch (e: Exception) {
                SentryLogcatAdapter.e("EmbyMediaWrapper", "Failed to report progress", e)
            }
        }
    }

    override fun mediaCanDownload(): Boolean = embyItem.canDownload ?: false
    override fun supportActionLike(): Boolean = true
}
