/*
 * Stateless helpers for downloads and playback: URL component encoding, analytics and Trakt
 * scrobble reporting, lazy creation of the shared MediaDownloadManager, and server calls at a time
 * offset. The server calls close each response as soon as it returns, so only their effect on the
 * server matters and no body is read.
 */
package app.service.download

import android.content.Context
import app.download.MediaDownloadManager
import app.emby.EmbyClient
import app.analytics.AnalyticsSanitizer
import app.util.AnalyticsTracker
import app.analytics.AnalyticsEvent
import app.util.format.EpisodeInfo
import app.util.format.LoginViewModel
import app.data.model.MediaItem
import app.util.format.SeasonInfo
import com.melrelio.app.AppGlobal
import com.melrelio.app.service.trakt.TraktAction
import com.melrelio.app.service.trakt.TraktService

object DownloadHelper {

    // Percent-encodes every UTF-8 byte except the unreserved characters
    @JvmStatic
    fun encodeUrlComponent(value: String): String {
        val builder = StringBuilder()
        for (byte in value.toByteArray(Charsets.UTF_8)) {
            // Masking with 0xff turns negative bytes into 0..255, so 'é' (UTF-8 bytes C3 A9)
            // becomes "%C3%A9" and a space becomes "%20".
            val code = byte.toInt() and 0xff
            val c = code.toChar()
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || "-._~".contains(c)) {
                builder.append(c)
            } else {
                builder.append(String.format("%%%02X", code))
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun trackEndPlay(file: MediaItem) {
        // Records END_PLAY tagged with the label of the item's media type.
        AnalyticsTracker.trackInternal(
            AnalyticsEvent.END_PLAY,
            mapOf("type" to AnalyticsSanitizer.normalizeSource(file.mediaInfo().type))
        )
    }

    @JvmStatic
    suspend fun scrobbleStart(episode: EpisodeInfo, season: SeasonInfo, progress: Double, duration: Double) {
        TraktService.scrobble(AppGlobal.appContext(), TraktAction.START, episode, season, progress, duration, true)
    }

    fun getInstance(context: Context): MediaDownloadManager {
        // The first check returns an existing instance without locking; the second, inside the
        // lock, stops two racing threads from both constructing a repository.
        return MediaDownloadManager.instance ?: synchronized(this) {
            MediaDownloadManager.instance ?: MediaDownloadManager(context).also { MediaDownloadManager.instance = it }
        }
    }

    suspend fun fetchStream(api: EmbyClient, itemId: String, offset: Double, autoplay: Boolean, preferredFormat: String) {
        // Offsets are sent as 100-nanosecond ticks
        val ticks = if (offset.isNaN() || offset.isInfinite() || offset <= 0.0) 0L else (offset * 10000000.0).toLong()
        // An offset of 12.5 seconds becomes 125000000 ticks, while NaN, infinite, zero and
        // negative offsets all send 0.
        val headers = api.openStream(itemId, ticks, autoplay, preferredFormat)
        // The response is closed at once to release the connection.
        headers.close()
        LoginViewModel.delay()
    }

    suspend fun resolveStream(api: EmbyClient, id: String): String {
        val info = api.lookupItem(id)
        // The URL found by the lookup is loaded on the server and then returned to the caller.
        val url = info.getStreamUrl()
        val headers = api.loadSource(url, id)
        headers.close()
        return url
    }

    suspend fun fetchChunk(api: EmbyClient, url: String, offset: Double, preferredFormat: String) {
        // Offsets are sent as 100-nanosecond ticks
        val resolvedOffset = if (offset.isNaN() || offset.isInfinite() || offset <= 0.0) 0L else (offset * 10000000.0).toLong()
        // Uses the same tick conversion as fetchStream before requesting the chunk.
        val headers = api.fetchChunkData(resolvedOffset, preferredFormat, url)
        headers.close()
    }
}
