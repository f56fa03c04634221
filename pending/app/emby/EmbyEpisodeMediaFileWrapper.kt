package app.emby

import android.net.Uri
import app.data.model.FailureReason
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.PlaybackResourceOptions
import kotlinx.parcelize.Parcelize

/**
 * Every resolve call builds a new client from the stored config and session, so no client is kept
 * between calls.
 */
@Parcelize
data class EmbyEpisodeMediaFileWrapper(
    val embyEpisode: EmbyEpisode,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: MediaSourceType,
) : PlayableMedia {
    /**
     * path is the episode id, the same value every resolver call gets as its path.
     */
    override val path: String? get() = this.embyEpisode.id
    override val delivery: MediaSourceType get() = this.mediaSourceType
    /**
     * url holds the episode name, not a link.
     */
    override val url: String? get() = this.embyEpisode.name
    /**
     * host and size2 read only the first media source. Both are null when mediaSources is null or
     * empty.
     */
    override val host: String? get() = this.embyEpisode.mediaSources?.firstOrNull()?.path
    override val size2: Long? get() = this.embyEpisode.mediaSources?.firstOrNull()?.size

    /**
     * The scheme falls back to "http" when the config has none. Settings and session are applied
     * after construction, and the session may be null.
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

    override suspend fun resolveUrlsWithContinuation(mediaSourceRequest: ResourceSelection, playbackResourceOptions: PlaybackResourceOptions?): Result<MediaFileSelection> {
        return PlaybackResolver.resolvePlaybackPlanDefaulted(
            mediaFile = this.createMediaFile(),
            tag = "EmbyEpisodeMediaFileWrapper",
            path = this.embyEpisode.id,
            mediaRequest = mediaSourceRequest,
            playbackResourceOptions = playbackResourceOptions,
        )
    }

    /**
     * Retry path: the resolver gets the options that failed and the reason they failed.
     */
    override suspend fun getMetadata(request: ResourceSelection, resourceOptions: PlaybackResourceOptions, failureReason: FailureReason) : Result<PlaybackPayload> {
        return PlaybackResolver.resolveAfterFailure(
            mediaFile = this.createMediaFile(),
            tag = "EmbyEpisodeMediaFileWrapper",
            path = this.embyEpisode.id,
            streamRequest = request,
            failedResourceOptions = resourceOptions,
            failureReason = failureReason,
        )
    }

    override suspend fun resolveUrls(request: ResourceSelection): Result<MediaFileSelection> {
        // Same as resolveUrlsWithContinuation with DEFAULT options.
        return resolveUrlsWithContinuation(request, PlaybackResourceOptions.DEFAULT)
    }

    override suspend fun resolveDefault(): Result<MediaFileSelection> {
        // Unlike resolveUrls, this passes null options rather than DEFAULT, along with the default
        // request.
        return PlaybackResolver.resolvePlaybackPlanDefaulted(
            mediaFile = this.createMediaFile(),
            tag = "EmbyEpisodeMediaFileWrapper",
            path = this.embyEpisode.id,
            mediaRequest = ResourceSelection.DEFAULT,
            playbackResourceOptions = null,
        )
    }

    override suspend fun getUrlMap(): Result<LinkedHashMap<String, Uri>> {
        return PlaybackResolver.resolvePlaybackSources(
            mediaFile = this.createMediaFile(),
            tag = "EmbyEpisodeMediaFileWrapper",
            path = this.embyEpisode.id,
        )
    }

    override suspend fun fetchUrls(): Result<LinkedHashMap<String, Uri>> {
        return PlaybackResolver.resolveDownloadLinks(
            mediaFile = this.createMediaFile(),
            tag = "EmbyEpisodeMediaFileWrapper",
            path = this.embyEpisode.id,
        )
    }
}
