/*
 * Adapts one Emby episode, its connection config and an optional login into a PlayableMedia. Each
 * resolving method first builds a fresh EmbyClient through createMediaFile. It then passes that
 * client and the episode id to an IntentFactory call, which returns a playback plan, a retry after
 * a failure, or per-resolution maps of playback or download requests. Nothing is kept between
 * calls apart from the constructor values, so calls may happen in any order.
 */
package app.emby

import app.data.model.FailureReason
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.PlayableResourcePlan
import app.data.model.PlaybackResourceOptions
import app.data.model.VideoResolution
import com.melrelio.app.service.PlaybackRequest
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmbyEpisodeMediaFileWrapper(
    val embyEpisode: EmbyEpisode,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: MediaSourceType,
) : PlayableMedia {
    /**
     * The PlayableMedia properties map onto episode fields: path is the item id and url is the
     * episode name. Host and size2 come from the first media source and are null when the list is
     * null or empty.
     */
    override val path: String? get() = this.embyEpisode.id
    override val delivery: MediaSourceType get() = this.mediaSourceType
    override val url: String? get() = this.embyEpisode.name
    override val host: String? get() = this.embyEpisode.mediaSources?.firstOrNull()?.path
    override val size2: Long? get() = this.embyEpisode.mediaSources?.firstOrNull()?.size

    /**
     * A new client is built on every call, and the scheme falls back to http when the config has
     * none. The apply block then sets the config and session, so a null auth gives a client whose
     * session is null.
     */
    fun createMediaFile(): EmbyClient {
        return EmbyClient(
            this.mediaSourceType,
            this.connectConfig.scheme ?: "http",
            this.connectConfig.host,
            this.connectConfig.port,
        ).apply {
            this.connectConfig = this@EmbyEpisodeMediaFileWrapper.connectConfig
            this.session = this@EmbyEpisodeMediaFileWrapper.auth
        }
    }

    /**
     * Passes the caller's selection and options, with preserveCurrentSelection true and
     * allowsRefresh false.
     */
    override suspend fun resolveUrls(request: ResourceSelection, options: PlaybackResourceOptions): PlayableResourcePlan {
        return IntentFactory.resolvePlaybackPlan(
            client = this.createMediaFile(),
            itemId = this.embyEpisode.id,
            selection = request,
            logTag = "EmbyEpisodeMediaFileWrapper",
            clickAction = ContentRenderer.PLAYBACK,
            preserveCurrentSelection = true,
            allowsRefresh = false,
            options = options,
        )
    }

    /**
     * Forwards the failure reason as retryAction. The result is nullable, unlike the resolveUrls
     * plans.
     */
    override suspend fun getMetadata(request: ResourceSelection, options: PlaybackResourceOptions, reason: FailureReason): PlayableResourcePlan? {
        return IntentFactory.retryResolution(
            client = this.createMediaFile(),
            itemId = this.embyEpisode.id,
            selection = request,
            options = options,
            retryAction = reason,
            logTag = "EmbyEpisodeMediaFileWrapper",
        )
    }

    override suspend fun resolveUrls(request: ResourceSelection): PlayableResourcePlan {
        // Same as resolveUrls with DEFAULT options.
        return resolveUrls(request, PlaybackResourceOptions.DEFAULT)
    }

    /**
     * Passes preserveCurrentSelection false, where the two-argument resolveUrls passes true.
     */
    override suspend fun resolveDefaultUrls(): PlayableResourcePlan {
        // Unlike resolveUrls, the options are not applied, and the default request is used.
        return IntentFactory.resolvePlaybackPlan(
            client = this.createMediaFile(),
            itemId = this.embyEpisode.id,
            selection = ResourceSelection.DEFAULT,
            logTag = "EmbyEpisodeMediaFileWrapper",
            clickAction = ContentRenderer.PLAYBACK,
            preserveCurrentSelection = false,
            allowsRefresh = false,
            options = PlaybackResourceOptions.DEFAULT,
        )
    }

    /**
     * Takes the same inputs as fetchUrls and differs only in asking IntentFactory for playback
     * requests rather than download requests.
     */
    override suspend fun getUrlMap(): Map<VideoResolution, List<PlaybackRequest>> {
        return IntentFactory.resolvePlaybackRequests(
            client = this.createMediaFile(),
            itemId = this.embyEpisode.id,
            logTag = "EmbyEpisodeMediaFileWrapper",
        )
    }

    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return IntentFactory.resolveDownloadRequests(
            client = this.createMediaFile(),
            itemId = this.embyEpisode.id,
            logTag = "EmbyEpisodeMediaFileWrapper",
        )
    }
}
