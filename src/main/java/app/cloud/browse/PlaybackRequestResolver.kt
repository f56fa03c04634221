package app.cloud.browse

import app.browse.model.CloudFile
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.PlaybackRequest

/**
 * Non-media files fall back to their stream URL. Media prefers the first ORIGIN entry, else the
 * first URL in the map's iteration order.
 */
suspend fun resolvePlaybackRequest(file: CloudFile): PlaybackRequest? {
    // A media file of a share or drive hands on its request with the headers it needs (WebDAV's Authorization, SMB's proxy URL).
    (file as? BaseMediaFile)?.getDownloadUrl()?.let { it[com.melrelio.app.service.VideoResolution.ORIGIN] ?: it.values.firstOrNull() }?.firstOrNull()?.let { return it }
    val mediaFile = file as? PlayableMedia ?: return file.resolveStreamUrl()?.let(::PlaybackRequest)
    val urls = mediaFile.getUrlMap()
    val originUrl = urls[VideoResolution.ORIGIN]?.firstOrNull()
    if (originUrl != null) return originUrl

    return urls.values.firstOrNull()?.firstOrNull()
}
