/*
 * Resolves a cloud node to a playback request. Playback sources prefer their first
 * ORIGIN-resolution request, then the first request of any resolution. Other nodes wrap their
 * download URL, or yield null without one.
 */
package app.cloud.files

import app.aliyun.MediaFile
import app.media.PlaybackSource
import app.media.VideoResolution
import com.melrelio.app.service.PlaybackRequest

class PlaybackRequestLoader(
    private val node: MediaFile
) {
    suspend fun load(): PlaybackRequest? {
        if (node is PlaybackSource) {
            val variants = node.invokeLambda()
            return variants[VideoResolution.ORIGIN]?.firstOrNull()
                ?: variants.values.firstOrNull()?.firstOrNull()
        }
        val url = node.getDownloadUrl() ?: return null
        return PlaybackRequest(url)
    }
}
