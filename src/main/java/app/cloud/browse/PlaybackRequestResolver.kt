package app.cloud.browse

import app.browse.model.CloudFile
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import com.melrelio.app.service.PlaybackRequest

/**
 * Non-media files fall back to their stream URL. Media prefers the first ORIGIN entry, else the
 * first URL in the map's iteration order.
 */
suspend fun resolvePlaybackRequest(file: CloudFile): PlaybackRequest? {
    val mediaFile = file as? PlayableMedia ?: return file.resolveStreamUrl()?.let(::PlaybackRequest)
    val urls = mediaFile.getUrlMap()
    val originUrl = urls[VideoResolution.ORIGIN]?.firstOrNull()
    if (originUrl != null) return originUrl

    return urls.values.firstOrNull()?.firstOrNull()
}
