/*
 * Turns a cloud file into a playback request. A file that is not PlayableMedia uses its download
 * URL, or yields null without one. Media takes the first ORIGIN entry, else the first entry of the
 * first resolution list, else null.
 */
package app.cloud.browse

import app.browse.model.CloudFile
import com.melrelio.app.service.PlaybackRequest
import app.data.model.VideoResolution

suspend fun ResolvePlaybackRequest(item: CloudFile): PlaybackRequest? {
    if (item !is PlayableMedia) {
        val url = item.getDownloadUrl() ?: return null
        return PlaybackRequest(url)
    }

    val urlMap = item.getUrlMap()
    urlMap[VideoResolution.ORIGIN]?.firstOrNull()?.let { return it }
    return urlMap.values.firstOrNull()?.firstOrNull()
}
