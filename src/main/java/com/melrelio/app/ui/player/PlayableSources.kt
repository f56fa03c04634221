package com.melrelio.app.ui.player

import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import com.melrelio.app.data.model.BaseCloudFile
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest
import kotlinx.parcelize.Parcelize

/** The player's resolution for one of the resolution types the app's sources and resolvers use. */
internal fun playerResolution(value: Any?): VideoResolution = when (value) {
    is VideoResolution -> value
    is app.media.VideoResolution -> VideoResolution(value.index, value.resolutionId, value.name)
    is com.melrelio.app.service.VideoResolution -> VideoResolution(value.index, value.resolutionId, value.name)
    else -> VideoResolution.ORIGIN
}

private fun playerUrls(urls: Map<*, *>): Map<VideoResolution, List<PlaybackRequest>> =
    urls.entries.associate { (resolution, requests) -> playerResolution(resolution) to (requests as List<*>).filterIsInstance<PlaybackRequest>() }

/** A file the app hands over as an app.media.PlaybackSource (a direct link, a library or cloud file), played by what its fetchUrls returns. */
@Parcelize
internal class PlaybackSourceMedia(val source: app.media.PlaybackSource) : PlayableMedia {
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> = playerUrls(source.fetchUrls() as Map<*, *>)
    override val url: String? get() = source.path
    override val title: String? get() = source.title
    override val host: String? get() = source.sourceId
    override val size2: Long? get() = source.size
    override val delivery: MediaSourceType get() = source.delivery
    override val path: String? get() = source.path
}

/** A cloud drive's file, played by the requests (URL and headers) its drive's resolver returns. */
@Parcelize
internal class CloudFileMedia(val file: BaseCloudFile) : PlayableMedia {
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        val media = file as? BaseMediaFile ?: return file.getFileDownloadUrl()?.let { mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(it))) }.orEmpty()
        return playerUrls(media.getLocalDownloadUrl())
    }
    override val url: String? get() = file.absolutePath
    override val title: String? get() = file.name
    override val host: String? get() = file.playerSource.id
    override val size2: Long? get() = file.size
    override val delivery: MediaSourceType get() = (file as? BaseMediaFile)?.sourceType ?: MediaSourceType.UNKNOWN
    override val path: String? get() = file.path
}
