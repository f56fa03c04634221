/*
 * Picks a single playback request for a media file, or null when none can be found. Playback
 * sources are resolved into requests grouped by resolution. Any other file falls back to its
 * download URL.
 */
package app.cloud.files

import app.aliyun.MediaFile
import app.media.PlaybackSource
import app.media.VideoResolution
import com.melrelio.app.service.PlaybackRequest

class PlaybackRequestResolver(private val source: MediaFile) {
    suspend fun resolve(): PlaybackRequest? {
        // Prefers the first ORIGIN-resolution request. If that is missing or empty, it takes the
        // first request of the map's first value list.
        val firstOrNull = if (source is PlaybackSource) {
            val resolve = source.invokeLambda() as Map<Any?, List<PlaybackRequest>>
            resolve[VideoResolution.ORIGIN]?.firstOrNull()
                ?: resolve.values.firstOrNull()?.firstOrNull()
        } else {
            val downloadUrl = source.getDownloadUrl()
            if (downloadUrl != null) PlaybackRequest(downloadUrl) else null
        }
        return firstOrNull
    }
}
